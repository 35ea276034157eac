/*
 * Value object for a quadratic curve segment given by two offsets relative to the current point,
 * with field-wise equality, hashing and a readable form.
 */
package unnamed;

public final class RelativeQuadCurve extends ar1 {

    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;


    public RelativeQuadCurve(float f, float f1, float f2, float f3) {
        super(1);
        dx1 = f;
        dy1 = f1;
        dx2 = f2;
        dy2 = f3;
    }

    @Override
    public final boolean equals(Object other) {
        Object obj = this;
        if(obj != other) {
            if(!(other instanceof RelativeQuadCurve))
                return false;
            RelativeQuadCurve curve = (RelativeQuadCurve)other;
            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
            // matches Float.hashCode, so equal curves hash alike.
            if(Float.compare(dx1, curve.dx1) != 0 || Float.compare(dy1, curve.dy1) != 0 || Float.compare(dx2, curve.dx2) != 0 || Float.compare(dy2, curve.dy2) != 0)
                return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four values in field order with multiplier 31; dy2 is added last without a
        // further multiply.
        int i = (Float.hashCode(dx1) * 31);
        i = HashUtils.combineFloat(dy1, i, 31);
        i = HashUtils.combineFloat(dx2, i, 31);
        int j = Float.hashCode(dy2);
        return i + j;
    }

    @Override
    public final String toString() {
        StringBuilder sb = (new StringBuilder("RelativeQuadTo(dx1=")).append(dx1).append(", dy1=").append(dy1)
                .append(", dx2=").append(dx2).append(", dy2=");
        // finishToString receives the builder, dy2 and the closing ')'.
        return HashUtils.finishToString(sb, dy2, ')');
    }

}
