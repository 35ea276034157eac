/*
 * Immutable pair of packed units giving the first-line indent and the indent of the remaining
 * lines. Equality uses PackedValue.equal, hashing uses the raw longs, and EMPTY holds zero for
 * both.
 */
package unnamed;

public final class TextIndent {

    public static final TextIndent EMPTY = new TextIndent(AppPrefs.packedUnit(0), AppPrefs.packedUnit(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == ((Object)obj)) {
            return true;
        }
        if(!(obj instanceof TextIndent)) {
            return false;
        }
        if(!PackedValue.equal(this.firstLine, ((TextIndent)obj).firstLine)) {
            return false;
        }
        if(!PackedValue.equal(this.restLine, ((TextIndent)obj).restLine)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SliderRenderer[] unitTypes = PackedValue.UNIT_TYPES;
        // firstLine's hash is multiplied by 31 before restLine's hash is added, so swapping the
        // two values generally changes the result.
        return Long.hashCode(this.restLine) + Long.hashCode(this.firstLine) * 0x1F;
    }

    @Override
    public String toString() {
        return "TextIndent(firstLine=" + PackedValue.describe(this.firstLine) + ", restLine=" + PackedValue.describe(this.restLine) + ')';
    }
}
