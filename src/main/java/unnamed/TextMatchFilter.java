/*
 * A span filter that compares the checked range of text with its stored string. On an equal range
 * it rewrites the MatchInfo flags and returns false, otherwise it returns true and leaves the
 * flags alone.
 */
package unnamed;

import android.text.TextUtils;

public final class TextMatchFilter implements TextSpanFilter {
    public final byte type;
    public final String text;

    public TextMatchFilter(String text, byte type) {
        this.type = type;
        this.text = text;
    }


    @Override
    public final Object getValue() {
        return this;
    }

    @Override
    public final boolean matches(CharSequence text, int start, int end, MatchInfo addRemoveTypes) {
        // An exact match keeps the low two flag bits, sets bit 4 and stops the search.
        if (TextUtils.equals(text.subSequence(start, end), this.text)) {
            // For example, flags 0b1011 become 0b0111: bits 0 and 1 stay, the value 4 is set, and
            // every higher bit is cleared.
            addRemoveTypes.flags = addRemoveTypes.flags&3| 4;
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        switch (type) {
            // Only type 1 has its own text form, the stored string in angle brackets. Any other
            // type falls back to Object's default.
            case 1:
                return "<" + text + ">";

        }
        return super.toString();
    }
}
