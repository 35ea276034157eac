/*
 * Read-only view of an animation's progress percent, duration and interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public interface AnimatedValue {
    public float getPercent();

    public long getDuration();

    public Interpolator getInterpolator();
}
