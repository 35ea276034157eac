/*
 * Holds the four corner treatments, four corner sizes and four edge treatments of a shape, and
 * builds va2 models from them or from themed resources. fromAttributes reads a shape style id and
 * an overlay id from view attributes and hands them to fromStyle, which resolves per-corner
 * families and sizes, each falling back to a shared default, with getCornerSize reading the sizes.
 * hasRoundCorners and isRoundRect test the builder's own fields, and toBuilder copies all twelve
 * fields into a new va2.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceBuilder
{
    public IconLoader topLeftCorner;
    public IconLoader topRightCorner;
    public IconLoader bottomRightCorner;
    public IconLoader bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    /**
     * Defaults to rounded treatments with zero size on every corner and EdgeTreatment(0) on every
     * edge, so a fresh builder passes hasRoundCorners.
     */
    public ShapeAppearanceBuilder() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topEdge = new EdgeTreatment(0);
        rightEdge = new EdgeTreatment(0);
        bottomEdge = new EdgeTreatment(0);
        leftEdge = new EdgeTreatment(0);
    }

    public static va2 fromStyle(Context context, int styleResId, int overlayResId, AbsoluteCornerSize defaultSize)
    {
         va2 model;
        // The overlay is applied on top of styleResId with force set, so its values replace those
        // of the style; an overlay id of 0 is skipped.
        Context contextThemeWrapper2 = new ContextThemeWrapper(context, styleResId);
        if (overlayResId != 0) {
            contextThemeWrapper2.getTheme().applyStyle(overlayResId, true);
        }
        TypedArray obtainStyledAttributes = contextThemeWrapper2.obtainStyledAttributes(StyleableAttrs.SHAPE_APPEARANCE);
        try {
            // Index 0 is the shared family default; indices 3, 4, 2 and 1 override it per corner,
            // feeding the slots toBuilder fills from top-left, top-right, bottom-right and
            // bottom-left.
            int i = obtainStyledAttributes.getInt(0, 0);
            int i2 = obtainStyledAttributes.getInt(3, i);
            int i3 = obtainStyledAttributes.getInt(4, i);
            int i4 = obtainStyledAttributes.getInt(2, i);
            int i5 = obtainStyledAttributes.getInt(1, i);
            // Sizes follow the same pattern: index 5 falls back to defaultSize and indices 8, 9, 7
            // and 6 fall back to index 5, so setting only index 5 to 8dp gives all four corners
            // 8dp.
            CornerSize cornerSize = getCornerSize(obtainStyledAttributes, 5, defaultSize);
            CornerSize cornerSize2 = getCornerSize(obtainStyledAttributes, 8, cornerSize);
            CornerSize cornerSize3 = getCornerSize(obtainStyledAttributes, 9, cornerSize);
            CornerSize cornerSize4 = getCornerSize(obtainStyledAttributes, 7, cornerSize);
            CornerSize cornerSize5 = getCornerSize(obtainStyledAttributes, 6, cornerSize);
            model = new va2();
            model.a = ShapeUtils.createCornerTreatment(i2);
            model.e = cornerSize2;
            model.b = ShapeUtils.createCornerTreatment(i3);
            model.f = cornerSize3;
            model.c = ShapeUtils.createCornerTreatment(i4);
            model.g = cornerSize4;
            model.d = ShapeUtils.createCornerTreatment(i5);
            model.h = cornerSize5;
            return model;
        }
        finally {
            // Recycled in finally so the array is returned even if reading an attribute throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static va2 fromAttributes(Context context, AttributeSet attributeSet, int i, int i2)
    {
        AbsoluteCornerSize absoluteCornerSize =  new AbsoluteCornerSize(0.0F);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.SHAPE_STYLE, i, i2);
        // Index 0 gives the style id and index 1 the overlay id, each 0 when absent; this array is
        // recycled before fromStyle obtains its own.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        return fromStyle(context, resourceId, resourceId2, absoluteCornerSize);
    }

    public static CornerSize getCornerSize(TypedArray obtainStyledAttributes, int i, CornerSize cornerSize)
    {
        TypedValue peekValue = obtainStyledAttributes.peekValue(i);
        if (peekValue != null) {
            // Type 5 is TypedValue.TYPE_DIMENSION, converted to whole pixels; type 6 is
            // TYPE_FRACTION, read against base 1, so 50% becomes RelativeCornerSize(0.5). Any
            // other type, or no value, returns the fallback.
            int i2 = peekValue.type;
            if (i2 == 5) {
                return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, obtainStyledAttributes.getResources().getDisplayMetrics()));
            }
            if (i2 == 6) {
                 float fraction = peekValue.getFraction(1.0F, 1.0F);
                return new RelativeCornerSize(fraction);
            }
        }
        return cornerSize;
    }

    public final boolean hasRoundCorners(){
        // Uses instanceof, so subclasses of RoundedCornerTreatment also count as rounded, while
        // null corners do not.
        boolean z =  topRightCorner instanceof RoundedCornerTreatment;
        boolean z2 =  topLeftCorner instanceof RoundedCornerTreatment;
        boolean z3= bottomRightCorner instanceof RoundedCornerTreatment;
        boolean z4= bottomLeftCorner instanceof RoundedCornerTreatment;
        if (z && z2 && z3 && z4) {
            return true;
        }
        return false;
    }

    public final boolean isRoundRect(RectF rectF){
        boolean z;
        // Edges must be exactly EdgeTreatment, since getClass().equals rejects subclasses.
        boolean z2= (leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class)) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        float a = this.topLeftCornerSize.a(rectF);
        // The four sizes' a(rectF) results must match with exact float equality.
        if (this.topRightCornerSize.a(rectF) == a && this.bottomLeftCornerSize.a(rectF) == a && this.bottomRightCornerSize.a(rectF) == a) {
            z = true;
        } else {
            z = false;
        }
        if (!z2 || !z|| !hasRoundCorners()) {
            return false;
        }
        return true;
    }

    public final va2 toBuilder()
    {
        va2 shapeAppearanceModel = new va2(0);
        shapeAppearanceModel.a = this.topLeftCorner;
        shapeAppearanceModel.b = this.topRightCorner;
        shapeAppearanceModel.c = this.bottomRightCorner;
        shapeAppearanceModel.d = this.bottomLeftCorner;
        shapeAppearanceModel.e = this.topLeftCornerSize;
        shapeAppearanceModel.f = this.topRightCornerSize;
        shapeAppearanceModel.g = this.bottomRightCornerSize;
        shapeAppearanceModel.h = this.bottomLeftCornerSize;
        shapeAppearanceModel.i = this.topEdge;
        shapeAppearanceModel.j = this.rightEdge;
        shapeAppearanceModel.k = this.bottomEdge;
        shapeAppearanceModel.l = this.leftEdge;
        return shapeAppearanceModel;
    }

    @Override
    public final String toString()
    {
        // Prints only the four corner sizes, in top-left, top-right, bottom-right, bottom-left
        // order.
        StringBuilder sb = new StringBuilder("[");
        sb.append(topLeftCornerSize);
        sb.append(", ");
        sb.append(topRightCornerSize);
        sb.append(", ");
        sb.append(bottomRightCornerSize);
        sb.append(", ");
        sb.append(bottomLeftCornerSize);
        sb.append("]");
        return sb.toString();
    }

    // Leaves every corner, size and edge unset.
    public ShapeAppearanceBuilder(int i) {}
}
