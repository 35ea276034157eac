package unnamed;

import android.view.View;

/**
 * Hides a pie once its dismiss animation has run, and clears the animations it left on its icons.
 */
public final class HideRunnable implements Runnable {
    private final PieMenu pie;

    public HideRunnable(PieMenu pie) {
        this.pie = pie;
    }

    @Override
    public void run() {
        pie.alpha = 0;
        pie.setVisibility(View.INVISIBLE);
        for (int i = 0; i < pie.getChildCount(); i++) {
            pie.getChildAt(i).clearAnimation();
        }
    }
}
