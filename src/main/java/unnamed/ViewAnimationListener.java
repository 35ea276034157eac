package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the popup's exit animation: runs the pending click, then removes the popup's window
 * (MultiTaskRunnable 14 picks the window manager from the view's ActivityHolder tag).
 */
public final class ViewAnimationListener implements Animation.AnimationListener {
    private final View popupView;
    private final Runnable endAction;

    public ViewAnimationListener(View popupView, Runnable endAction) {
        this.popupView = popupView;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (endAction != null) {
            endAction.run();
        }
        popupView.post(new MultiTaskRunnable(popupView.getTag(), popupView, (byte) 14));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
