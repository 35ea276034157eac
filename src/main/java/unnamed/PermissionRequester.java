package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.ss.edgegestures.R;

/**
 * Asks the user for one runtime permission for RequestPermissionActivity, and handles the answer.
 */
public final class PermissionRequester {
    private static final int REQUEST_CODE = 1;
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the permission; without one given, for the phone call permission.
     */
    public void j(String permission) {
        activity.requestPermissions(new String[]{permission != null ? permission : android.Manifest.permission.CALL_PHONE}, REQUEST_CODE);
    }

    /**
     * True when the result answers this requester; a refusal is told with a toast.
     */
    public boolean h(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (grantResults.length == 0 || grantResults[0] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
