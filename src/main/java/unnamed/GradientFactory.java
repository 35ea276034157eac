/*
 * Builds Android linear, radial and sweep shaders by unpacking points stored as longs and passing
 * them, with colour and stop arrays, to GradientNatives; the int tile argument goes through
 * IconCache.toShaderTileMode.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.SweepGradient;

public final class GradientFactory {
    public static final GradientFactory instance = new GradientFactory();

    public final LinearGradient createLinearGradient(long srcOffset, long sweep, long[] startAngle, float[] colors, int degrees) {
        // srcOffset and sweep each pack one point, with x's float bits in the high 32 bits and y's
        // in the low 32 bits, so a long built from x=1.0f and y=2.0f unpacks back to those floats.
        return GradientNatives.linear(Float.intBitsToFloat((int) (srcOffset >> 32)), Float.intBitsToFloat((int) (srcOffset & 4294967295L)), Float.intBitsToFloat((int) (sweep >> 32)), Float.intBitsToFloat((int) (4294967295L & sweep)), startAngle, colors, IconCache.toShaderTileMode(degrees));
    }

    public final RadialGradient createRadialGradient(long center, float startAngle, long[] sweep, float[] endAngle, int degrees) {
        return GradientNatives.radial(Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (4294967295L & center)), startAngle, sweep, endAngle, IconCache.toShaderTileMode(degrees));
    }

    public final SweepGradient createSweepGradient(long center, long[] startAngle, float[] sweepAngle) {
        return GradientNatives.sweep(Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (4294967295L & center)), startAngle, sweepAngle);
    }
}
