package unnamed;

import com.ss.utils.Gesture;

/**
 * Ends a run of taps: reports the tap count when a multi-tap action is bound, then starts counting
 * again.
 */
public final class TapTimeoutRunnable implements Runnable {
    private final TouchGestureDetector detector;

    public TapTimeoutRunnable(TouchGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        Gesture.GestureListener listener = (Gesture.GestureListener) detector.listener.get();
        if (listener != null && listener.hasMultiTapAction()) {
            listener.onMultiTap(detector.tapCount);
        }
        detector.tapCount = 0;
    }
}
