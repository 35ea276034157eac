/*
 * Builds a stroke that starts and ends at (x, y), with no movement, and hands it to the
 * accessibility service as a gesture.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;

/**
 * Taps the screen at one point through the accessibility service, for the tap-through action.
 */
public final class TapRunnable implements Runnable {
    private final AccessibilityService service;
    private final float x, y;

    public TapRunnable(AccessibilityService service, float x, float y) {
        this.service = service;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        Path path = new Path();
        path.moveTo(x, y);
        // Start time 0 and duration 50 ms: the press begins as soon as the gesture is dispatched
        // and lasts 50 ms.
        GestureDescription gesture = new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, 50))
                .build();
        // No callback or handler is passed, so whether the tap completed or was cancelled is not
        // reported.
        service.dispatchGesture(gesture, null, null);
    }
}
