/*
 * Two-argument function that resolves a slider position against ranges; the first argument is the
 * Scope, and the second is any Number, read as a float.
 */
package unnamed;

public final class FloatRangeFunction extends y11 implements ro0 {
    public final int mode;
    public final xs0[] ranges;

    public FloatRangeFunction(xs0[] ranges, int mode) {
        super(2);
        this.mode = mode;
        this.ranges = ranges;
    }

    @Override
    public final Object g(Object p0, Object p1) {
        Scope density = (Scope) p0;
        float position = ((Number) p1).floatValue();
        // Mode 0 passes true to SliderMath.resolve, and every other mode passes false.
        switch (mode) {
            case 0:
                return SliderMath.resolve(density, true, ranges, position);
            default:
                return SliderMath.resolve(density, false, ranges, position);
        }
    }
}
