/*
 * Gives start, center and end names to three mm0 values.
 */
package unnamed;

public abstract class StyleConstants {
	public static final mm0 alignStart = mm0.j;
	public static final mm0 alignCenter = mm0.i;
	public static final mm0 alignEnd = mm0.h;
}
