/*
 * Does 2D arithmetic directly on two float bit patterns stored in one long. Each static helper
 * takes x from the high 32 bits and y from the low 32, computes in float and packs the result
 * again. Instances only wrap the long, giving it value equality, hashing and a readable string.
 */
package unnamed;

/**
 * A 2D velocity in px/sec packed into a single long: x in the high 32 bits, y in the low 32 bits.
 */
public final class PackedVelocity {
    public final long packed;

    public PackedVelocity(long packed) {
        this.packed = packed;
    }

    // Bit 0 of changeMask keeps the packed x, bit 1 keeps the packed y.
    public static long copyWith(long packed, float newX, float newY, int changeMask) {
        // A set bit keeps the old value. Mask 1 with newX 5 and newY 7 keeps x and sets y to 7.
        float xx = (changeMask & 0x01) == 0 ? newX : Float.intBitsToFloat((int) (packed >> 32));
        float yy = (changeMask & 0x02) == 0 ? newY : Float.intBitsToFloat((int) (packed & 0xffffffffL));
        // The low half is masked because the int sign-extends. Packing y = -1.0f, with bits
        // 0xBF800000, would otherwise OR in 0xFFFFFFFF over x.
        return ((long) Float.floatToRawIntBits(xx) << 32) | (Float.floatToRawIntBits(yy) & 0xffffffffL);
    }

    public static final float getX(long packed) {
        // The arithmetic shift can copy the sign into the top bits, but the cast to int keeps only
        // the 32 bits of x.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    public static final long minus(long a, long b) {
        float xx = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float yy = Float.intBitsToFloat((int) (a & 0xffffffffL)) - Float.intBitsToFloat((int) (b & 0xffffffffL));
        return ((long) Float.floatToRawIntBits(xx) << 32) | (Float.floatToRawIntBits(yy) & 0xffffffffL);
    }

    public static final long plus(long a, long b) {
        // Adds each component of b to the same component of a. Float addition is commutative, so
        // the order doesn't change the result.
        float xx = Float.intBitsToFloat((int) (b >> 32)) + Float.intBitsToFloat((int) (a >> 32));
        float yy = Float.intBitsToFloat((int) (b & 0xffffffffL)) + Float.intBitsToFloat((int) (a & 0xffffffffL));
        return ((long) Float.floatToRawIntBits(xx) << 32) | (Float.floatToRawIntBits(yy) & 0xffffffffL);
    }

    public static final long scale(float scale, long packed) {
        float xx = Float.intBitsToFloat((int) (packed >> 32)) * scale;
        float yy = Float.intBitsToFloat((int) (packed & 0xffffffffL)) * scale;
        return ((long) Float.floatToRawIntBits(xx) << 32) | (Float.floatToRawIntBits(yy) & 0xffffffffL);
    }

    public static String format(long packed) {
        return "(" + getX(packed) + ", " + getY(packed) + ") px/sec";
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares raw bits, so 0.0 and -0.0 make unequal velocities, and a NaN equals another
        // with the same bit pattern.
        return (obj instanceof PackedVelocity) && this.packed == ((PackedVelocity) obj).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return format(this.packed);
    }
}
