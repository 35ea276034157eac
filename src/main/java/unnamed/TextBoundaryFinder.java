/*
 * Finds text boundaries in a fixed character sequence by delegating to TextBoundaries with the
 * paint, the text and its full length.
 */
package unnamed;

import android.text.TextPaint;

public final class TextBoundaryFinder extends BoundaryFinder {

    public final TextPaint paint;
    public final CharSequence text;


    public TextBoundaryFinder(CharSequence charsequence, TextPaint textpaint) {
        text = charsequence;
        paint = textpaint;
    }

    /**
     * Both directions pass the whole length as the end bound, so the search spans all of text, and
     * offset i goes through unchanged.
     */
    @Override
    public final int followingBoundary(int i) {
        CharSequence charsequence = text;
        int j = charsequence.length();
        return TextBoundaries.following(paint, charsequence, j, i);
    }

    @Override
    public final int precedingBoundary(int i) {
        CharSequence charsequence = text;
        int j = charsequence.length();
        return TextBoundaries.preceding(paint, charsequence, j, i);
    }

}
