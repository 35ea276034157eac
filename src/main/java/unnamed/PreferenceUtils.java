package unnamed;

import android.app.Activity;

import com.ss.edgegestures.R;

/**
 * The app's theme, applied by every screen before its content is created.
 */
public final class PreferenceUtils {
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
