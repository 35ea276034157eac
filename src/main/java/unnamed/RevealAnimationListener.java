package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

/**
 * Opening a pie: once laid out, each icon flies out of the pie's centre (from) to its slot.
 */
public final class RevealAnimationListener implements Animation.AnimationListener {
    private final View child;
    private final Rect from;

    public RevealAnimationListener(View child, Rect from) {
        this.child = child;
        this.from = from;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Rect to = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        Animation anim = DragHelper.transitionAnimation(from, to);
        anim.setDuration(100);
        child.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
