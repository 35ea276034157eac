/*
 * Immutable description of one colour setting: a key, a display title and the default colour, with
 * value equality over all three.
 */
package unnamed;

public final class ColorPickerInfo {
    public final String key;
    public final String title;
    public final int defaultColor;

    /**
     * A null title throws a NullPointerException at once; key is not checked here, but equals and
     * hashCode dereference it.
     */
    public ColorPickerInfo(int defaultColor, String key, String title) {
        if(title == null)
            throw null;

        this.key = key;
        this.title = title;
        this.defaultColor = defaultColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this != obj) {
            return obj instanceof ColorPickerInfo
                       && this.key.equals(((ColorPickerInfo)obj).key)
                       && Equality.areEqual(this.title, ((ColorPickerInfo)obj).title)
                       && this.defaultColor == ((ColorPickerInfo)obj).defaultColor;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (key hash * 31 + title hash) * 31 + colour hash; for example, hashes 1 and 2
        // with colour 3 give (31 + 2) * 31 + 3 = 1026.
        int hash = (this.key.hashCode() * 31 + this.title.hashCode()) * 31;
        return hash + Integer.hashCode(this.defaultColor);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ColorPickerInfo(key=");
        sb.append(this.key);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", defaultColor=");
        sb.append(this.defaultColor);
        sb.append(")");
        return sb.toString();
    }
}
