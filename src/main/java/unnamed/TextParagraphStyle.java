/*
 * Immutable set of paragraph attributes with value equality. The constructor validates lineHeight,
 * and merge combines this style with another through ParagraphStyles.merge. equals, hashCode and
 * toString all cover the same nine fields.
 */
package unnamed;

public final class TextParagraphStyle implements TextStyleBase {

    public final int textAlign;
    public final int textDirection;
    /**
     * Packed value read through PackedValue. PackedValue.UNSPECIFIED is allowed; anything else
     * must convert to a float of at least zero.
     */
    public final long lineHeight;
    public final bn2 textIndent;
    public final rt1 platformStyle;
    public final n71 lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final un2 textMotion;

    public TextParagraphStyle(int i, int j, long l, bn2 textIndent, rt1 platformStyle, n71 lineHeightStyle, int lineBreak, int hyphens, un2 textMotion) {
        textAlign = i;
        textDirection = j;
        lineHeight = l;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
        // The negated comparison also rejects NaN, since NaN >= 0 is false. The fields are already
        // assigned when Checks.fail runs, and the message carries the value, for example
        // "lineHeight can't be negative (-2.0)".
        if(!PackedValue.equalsPacked(l, PackedValue.UNSPECIFIED) && !(PackedValue.toFloat(l) >= 0.0F)) {
            float f1 = PackedValue.toFloat(l);
            String message = (new StringBuilder()).append("lineHeight can't be negative (").append(f1).append(')').toString();
            Checks.fail(message);
        }
    }

    /**
     * A null argument returns this same instance. Otherwise every field of the argument goes to
     * ParagraphStyles.merge together with this style, which builds the result.
     */
    public final TextParagraphStyle merge(TextParagraphStyle textparagraphstyle) {
        if(textparagraphstyle == null)
            return this;
        else
            return ParagraphStyles.merge(this, textparagraphstyle.textAlign, textparagraphstyle.textDirection, textparagraphstyle.lineHeight, textparagraphstyle.textIndent, textparagraphstyle.platformStyle, textparagraphstyle.lineHeightStyle, textparagraphstyle.lineBreak, textparagraphstyle.hyphens, textparagraphstyle.textMotion);
    }

    @Override
    public final boolean equals(Object other) {
        Object obj = this;
        if(obj != other) {
            if(!(other instanceof TextParagraphStyle))
                return false;
            TextParagraphStyle style = (TextParagraphStyle)other;
            // lineHeight is compared with PackedValue.equalsPacked rather than ==, and the
            // reference fields through ObjectsUtils.equal.
            if(textAlign != style.textAlign || textDirection != style.textDirection || !PackedValue.equalsPacked(lineHeight, style.lineHeight) || !ObjectsUtils.equal(textIndent, style.textIndent) || !ObjectsUtils.equal(platformStyle, style.platformStyle) || !ObjectsUtils.equal(lineHeightStyle, style.lineHeightStyle) || lineBreak != style.lineBreak || hyphens != style.hyphens || !ObjectsUtils.equal(textMotion, style.textMotion))
                return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals checks them, multiplying by 31 at each step. A
        // null reference field contributes 0, and textMotion is added last without a further
        // multiply.
        int j = Integer.hashCode(textAlign) * 31;
        j = HashUtils.combineInt(textDirection, j, 31);
        UnitUtils[] units = PackedValue.units;
        j = HashUtils.combineLong(j, 31, lineHeight);
        int k;
        if(textIndent != null)
            k = textIndent.hashCode();
        else
            k = 0;
        k = (k + j) * 31;
        int l;
        int i1;
        if(platformStyle != null)
            l = platformStyle.hashCode();
        else
            l = 0;
        l = (l + k) * 31;
        if(lineHeightStyle != null)
            i1 = lineHeightStyle.hashCode();
        else
            i1 = 0;
        i1 = (i1 + l) * 31;
        i1 = HashUtils.combineInt(lineBreak, i1, 31);
        i1 = HashUtils.combineInt(hyphens, i1, 31);
        int i3 = textMotion != null ? textMotion.hashCode() : 0;
        return i1 + i3;
    }

    @Override
    public final String toString() {
        String s = "ParagraphStyle(textAlign=";
        // Integer-coded fields are rendered through their own describe helpers. Reference fields
        // go through string concatenation, which prints null as "null".
        String s1 = rk2.describe(textAlign);
        s = s + s1 + ", textDirection=";
        s1 = ul2.describe(textDirection);
        s = s + s1 + ", lineHeight=";
        s1 = PackedValue.describe(lineHeight);
        s = s + s1 + ", textIndent=";
        s1 = "" + textIndent;
        s = s + s1 + ", platformStyle=";
        s1 = "" + platformStyle;
        s = s + s1 + ", lineHeightStyle=";
        s1 = "" + lineHeightStyle;
        s = s + s1 + ", lineBreak=";
        s1 = i71.describe(lineBreak);
        s = s + s1 + ", hyphens=";
        s1 = su0.describe(hyphens);
        s = s + s1 + ", textMotion=";
        s1 = "" + textMotion + ')';
        return s + s1;
    }

}
