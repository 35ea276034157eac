/*
 * Maps the tapped row to a settings intent: row 0 opens the accessibility settings, any other row
 * opens the overlay-permission page. If starting the page throws, a toast reports the failure
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ss.edgegestures.R;

/**
 * A row of the permissions screen opens the system page that grants it.
 */
public final class PermissionClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;

    public PermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = position == 0 ? new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                : new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
        }
    }
}
