package unnamed;

import android.animation.ValueAnimator;

/**
 * Feeds an animated value into a pie's background alpha, for its fade in and out.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final PieMenu pie;

    public AlphaUpdateListener(PieMenu pie) {
        this.pie = pie;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        pie.alpha = (Integer) animation.getAnimatedValue();
        pie.invalidate();
    }
}
