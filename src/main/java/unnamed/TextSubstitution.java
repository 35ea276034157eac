/*
 * Holds an original string with its replacement, a flag for whether the substitution is shown, and
 * a cached layout. equals compares all four fields and hashCode mixes all four, so two instances
 * that differ only in their cache are unequal. toString prints only the cache and the flag.
 */
package unnamed;

public final class TextSubstitution {

    public final String original;
    public String replacement;
    public boolean showingSubstitution;
    public SubstitutionLayout layoutCache;

    public TextSubstitution(String original, String replacement) {
        this.original = original;
        this.replacement = replacement;
        this.showingSubstitution = false;
        this.layoutCache = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSubstitution)) {
            return false;
        }
        TextSubstitution sub = (TextSubstitution) obj;
        if (!ObjectsUtils.areEqual(original, sub.original)) {
            return false;
        }
        if (!ObjectsUtils.areEqual(replacement, sub.replacement)) {
            return false;
        }
        if (showingSubstitution != sub.showingSubstitution) {
            return false;
        }
        if (!ObjectsUtils.areEqual(layoutCache, sub.layoutCache)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode is called directly on original and replacement, so both must be non-null here,
        // while a null layoutCache simply adds 0.
        int hash = original.hashCode() * 31;
        hash = HashUtils.mixBoolean((replacement.hashCode() + hash) * 31, 31, showingSubstitution);
        SubstitutionLayout layout = layoutCache;
        return hash + (layout == null ? 0 : layout.hashCode());
    }

    @Override
    public final String toString() {
        return "TextSubstitution(layoutCache=" + layoutCache + ", isShowingSubstitution=" + showingSubstitution + ")";
    }
}
