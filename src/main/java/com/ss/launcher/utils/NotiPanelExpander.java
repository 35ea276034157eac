/*
 * Opens the notification or quick-settings panel from an activity while coping with full-screen
 * windows. If neither the window flags nor the decor view's visibility flags are full screen,
 * expand opens the panel at once through the status bar service. A full-screen window instead gets
 * an invisible overlay from which the panel is opened, and a full-screen decor view has that flag
 * cleared first. The overlay stays attached until destroy.
 */
package com.ss.launcher.utils;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ss.edgegestures.EdgeService;

public class NotiPanelExpander {

    Activity activity;
    /**
     * Overlay created on the first expand from a window-level full-screen activity; null while
     * none is attached.
     */
    private ImageView dummyView = null;

    public NotiPanelExpander(Activity activity) {
        this.activity = activity;
    }

    static void expandPanel(Activity activity, boolean settings) {
        String methodName = "expand";
        // Below API 17 the single "expand" method is invoked whatever settings says.
        if (Build.VERSION.SDK_INT >= 17) {
            methodName = settings ? "expandSettingsPanel" :"expandNotificationsPanel";
        }

        try {
            Object statusBarService = activity.getSystemService("statusbar");
            if (statusBarService != null)
                statusBarService.getClass().getMethod(methodName).invoke(statusBarService);
        } catch (Exception ex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                EdgeService.performAction(
                        settings ? AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS
                                : AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
            else
                ex.printStackTrace();
        }
    }

    public void destroy() {
        if (dummyView != null) {
            WindowManager wm = activity.getWindowManager();
            // Removes the overlay from the window manager it was added to; the next full-screen
            // expand then builds a new one.
            wm.removeView(dummyView);
            dummyView = null;
        }
    }

    public void expand(final boolean settings) {
        WindowManager.LayoutParams wap = activity.getWindow().getAttributes();

        int uiVisibility = 0;
        if (Build.VERSION.SDK_INT >= 11)
            uiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((wap.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN &&
                (uiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN) {
            expandPanel(activity, settings);
        } else {
            if ((wap.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                if (dummyView == null) {
                    dummyView = new ImageView(activity.getApplicationContext());
                    dummyView.setFocusable(true);
                    WindowManager.LayoutParams dummyLayout = new WindowManager.LayoutParams();
                    dummyLayout.x = 0;
                    dummyLayout.y = 0;
                    dummyLayout.width = -1;
                    dummyLayout.height = -1;
                    dummyLayout.gravity = 51;
                    // The overlay spans the screen but takes neither focus nor touches, so the
                    // activity underneath keeps its input.
                    dummyLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    dummyLayout.format = PixelFormat.TRANSLUCENT;
                    WindowManager wm = activity.getWindowManager();
                    wm.addView(dummyView, dummyLayout);
                }
                // The panel is opened from a Runnable posted to the overlay's queue rather than
                // inline.
                dummyView.post(new Runnable() {
                    @Override
                    public void run() {
                        expandPanel(activity, settings);
                    }       
                });
            } else {
                if (Build.VERSION.SDK_INT >= 11) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
                    expandPanel(activity, settings);
                }
            }
        }
    }
}
