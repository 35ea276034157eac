package com.ss.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Small helpers shared by the view kit.
 */
public class U {

    /**
     * Scales an animation duration by the system animator duration scale.
     */
    public static long scaleDuration(Context context, long duration) {
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        return (long) (duration * scale);
    }

    /**
     * The system UI visibility flag that asks for a transparent status bar, or 0 where there is none.
     */
    public static int resolveTransparentStatusBarFlag() {
        return Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0;
    }

    /**
     * Fills out with the system bar insets of the activity's window, as PopupMenuHelper reads them.
     */
    public static void getInsets(Activity activity, Rect out) {
        out.set(0, 0, 0, 0);
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            out.top = (resourceId > 0) ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        } else if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets i = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            out.set(i.left, i.top, i.right, i.bottom);
        } else {
            out.set(insets.getStableInsetLeft(), insets.getStableInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
        }
    }

    /**
     * 0 for white, 1 for black.
     */
    public static float getDarkness(int color) {
        return 1f - Color.luminance(color);
    }

    /**
     * True when the activity's window lays out under the system bars.
     */
    public static boolean hasOverlappedSystemUi(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        return (params.flags & (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)) != 0
                || (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
