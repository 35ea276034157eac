/*
 * Holds an immutable pair of float bounds with value equality. Every range whose start is not <=
 * its end counts as equal to every other such range, NaN bounds included, and all of them hash to
 * -1. For example, (3,1) equals (5,2), while (1,3) equals only (1,3).
 */
package unnamed;

public final class FloatRange {
    public final float start;
    public final float end;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public static boolean lessOrEqual(Float a, Float b) {
        return a.floatValue() <= b.floatValue();
    }

    public final boolean equals(Object other) {
        return other instanceof FloatRange && ((!(this.start <= this.end) && !(((FloatRange) other).start <= ((FloatRange) other).end)) || (this.start == ((FloatRange) other).start && this.end == ((FloatRange) other).end));
    }

    public final int hashCode() {
        if (this.start <= this.end) {
            return (Float.hashCode(this.start) * 31) + Float.hashCode(this.end);
        }
        return -1;
    }

    public final String toString() {
        return this.start + ".." + this.end;
    }
}
