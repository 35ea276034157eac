package unnamed;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window types of the app's overlay windows: an application overlay up to P, an accessibility
 * overlay after it.
 */
public final class WindowTypes {
    public static final int overlay = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
    /**
     * For handles that must move with the soft keyboard (behaviorOnVK 1), up to P.
     */
    public static final int overlayWithKeyboard = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
}
