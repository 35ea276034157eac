/*
 * Chooses between two magnifier implementations by variant. 0 (LEGACY) reports unavailable and
 * wraps an android.widget.Magnifier on the view in BasicMagnifier. Any other value (PLATFORM uses
 * 1) reports available and wraps one in PlatformMagnifier.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierFactory implements MagnifierProvider {
    public final int variant;

    public static final MagnifierFactory PLATFORM = new MagnifierFactory(1);
    public static final MagnifierFactory LEGACY = new MagnifierFactory(0);

    public MagnifierFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean isAvailable() {
        // Only 0 counts as unavailable; every other value, not just 1, counts as available.
        switch (variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final MagnifierInstance create(View view, UnitConverter converter) {
        switch (variant) {
            case 0:
                return new BasicMagnifier(new Magnifier(view));

            default:
                return new PlatformMagnifier(new Magnifier(view));
        }
    }
}
