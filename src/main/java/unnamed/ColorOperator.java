/*
 * Combines three colour values through an index that the implementation computes from them. The
 * default apply always uses the low path.
 */
package unnamed;

public interface ColorOperator {
    long computeIndex(ColorValue colorValue, ColorValue colorValue2, ColorValue colorValue3);

    ColorValue applyHigh(long index, ColorValue colorValue, ColorValue colorValue2, ColorValue colorValue3);

    ColorValue applyLow(long index, ColorValue colorValue, ColorValue colorValue2, ColorValue colorValue3);

    boolean isReady();

    /**
     * Computes the index from the same three inputs and hands it, with them, to applyLow.
     * applyHigh is never reached from here.
     */
    default ColorValue apply(ColorValue colorValue, ColorValue colorValue2, ColorValue colorValue3) {
        return applyLow(computeIndex(colorValue, colorValue2, colorValue3), colorValue, colorValue2, colorValue3);
    }
}
