package unnamed;

import android.app.Activity;
import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.ss.edgegestures.R;

/**
 * Back on a screen. While enabled, a picker (kinds 4 and 5) cancels with its exit animation and
 * the permissions screen (kind 3) closes; while not, back does what it does by default.
 */
public final class BackCallback implements OnBackInvokedCallback {
    private final byte kind;
    private final Activity activity;
    public boolean enabled;

    public BackCallback(byte kind, Activity activity, boolean enabled) {
        this.kind = kind;
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * Registers the callback with the activity's back dispatcher, where the platform has one.
     */
    public static void register(Activity activity, BackCallback callback) {
        if (Build.VERSION.SDK_INT >= 33) {
            activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
        }
    }

    @Override
    public void onBackInvoked() {
        if (enabled && kind != 3) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            activity.overridePendingTransition(0, R.anim.exit_to_front);
        } else {
            activity.finish();
        }
    }
}
