package com.ss.edgegestures;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Zero-size overlay window used to notice the next touch anywhere on screen.
 */
public class DetectorView extends FrameLayout {
    public DetectorView(Context context) {
        super(context);
    }

    static void attachDetectorView(Context context) {
        DetectorView detector = new DetectorView(context.getApplicationContext());
        // A 0×0 window with FLAG_WATCH_OUTSIDE_TOUCH gets ACTION_OUTSIDE for every touch.
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let those touches still reach the windows below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                C.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.height = 0;
        params.width = 0;
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // If addView fails, the exception is dropped and no detector is attached.
        try {
            wm.addView(detector, params);
        } catch (Exception ignore) {
        }
    }

    private static void detachDetectorView(Context context, DetectorView detector) {
        if (detector != null) {
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(detector);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The first outside touch removes this view and asks EdgeService to rebuild its state, so
        // the detector fires once.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            detachDetectorView(getContext(), this);

            EdgeService.onWindowStateChanged();
        }
        return super.dispatchTouchEvent(event);
    }
}
