/*
 * Contract for testing whether a character range of a sequence matches, with an exposed value.
 */
package unnamed;

public interface TextMatcher {
    Object getValue();

    boolean matches(CharSequence seq, int start, int end, fv2 source);
}
