/*
 * Completes a swap between two TextViews driven by an Animator. At start the incoming view is made
 * visible at zero alpha; at end the outgoing view is hidden and the incoming one is reset to full
 * alpha with no vertical offset. The end callback also stores targetVisibility in owner.n and sets
 * owner.l to null. Either view may be null, and each step checks for that.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter
{
    public final sw0 owner;
    public final int targetVisibility;
    public final TextView hideView;
    public final int mode;
    public final TextView showView;
    
    public TextSwitchAnimatorListener(final sw0 owner, final int targetVisibility, final TextView hideView, final int mode, final TextView showView) {
        this.owner = owner;
        this.targetVisibility = targetVisibility;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        final int targetVisibility = this.targetVisibility;
        final sw0 owner = this.owner;
        owner.n = targetVisibility;
        owner.l = null;
        final View hideView = this.hideView;
        if (hideView != null) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            hideView.setVisibility(4);
            // The text of owner.r is cleared only in mode 1, and only when hideView is non-null.
            if (this.mode == 1) {
                final TextView errorView = owner.r;
                if (errorView != null) {
                    errorView.setText((CharSequence)null);
                }
            }
        }
        final View showView = this.showView;
        if (showView != null) {
            // onAnimationEnd also runs after a cancel, so these resets apply even when the
            // animation stops early.
            showView.setTranslationY(0.0f);
            showView.setAlpha(1.0f);
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        final View showView = this.showView;
        if (showView != null) {
            // 0 is View.VISIBLE; the end callback later sets alpha to 1.
            showView.setVisibility(0);
            showView.setAlpha(0.0f);
        }
    }
}
