/*
 * Wraps an already loaded Typeface as an eg2 value; loaded is always true, and getValue returns
 * the typeface as given.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceValue implements eg2 {
    public final boolean loaded = true;
    public final Object value;

    public TypefaceValue(Typeface typeface) {
        value = typeface;
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
