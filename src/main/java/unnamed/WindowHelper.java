package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Colours the status bar of a picker with the theme's primary colour, with dark icons on a light
 * colour.
 */
public final class WindowHelper {
    public static void setup(Activity activity) {
        int color = Utils.getAttrColor(activity, android.R.attr.colorPrimary, Color.BLACK);
        activity.getWindow().setStatusBarColor(color);
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(Color.luminance(color) > 0.5f
                ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
