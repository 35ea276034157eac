package unnamed;

/**
 * Swipe and hold: when the finger rests after a swipe, runs the swipe's key plus "h". The rest
 * of the touch is then blocked, so the release runs no swipe as well.
 */
public final class HoldRunnable implements Runnable {
    private final EdgeHandleView view;

    public HoldRunnable(EdgeHandleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.gestureHandled || view.longPressed) {
            return;
        }
        String gesture = view.gestureTracker.recognizeGesture();
        if (!gesture.isEmpty()) {
            // An unlisted stroke is read from where the finger rests, not where the last touch ended.
            view.upX = view.currentX;
            view.upY = view.currentY;
            // The hold suffix goes on after mirroring, as hasBinding reads it.
            String key = EdgeHandleView.mirrorGesture(EdgeHandleView.keyPrefixOf(view) + view.resolveGesture(gesture, true)) + "h";
            view.runAction(key);
        }
        view.performFeedback();
        view.touchBlocked = true;
        view.removeDiagonalOverlay();
        view.gestureTracker.cancelGesture();
    }
}
