/*
 * Shows an Android Magnifier using two packed longs, each holding two float bit patterns with the
 * first value in the high 32 bits and the second in the low 32 bits. The size goes to the
 * four-argument show only when its masked bits differ from one fixed pattern. Otherwise the
 * magnifier is shown from the source centre alone.
 */
package unnamed;

import android.widget.Magnifier;

public final class PlatformMagnifier extends MagnifierWrapper {

    public PlatformMagnifier(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public final void show(long sourceCenter, long magnifierSize) {
        if (!Float.isNaN(Float.NaN)) {
            this.magnifier.setZoom(Float.NaN);
        }
        Magnifier magnifier = this.magnifier;
        if ((9223372034707292159L & magnifierSize) != 9205357640488583168L) {
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)), Float.intBitsToFloat((int) (magnifierSize >> 32)), Float.intBitsToFloat((int) (magnifierSize & 4294967295L)));
        } else {
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)));
        }
    }
}
