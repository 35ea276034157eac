/*
 * Exposes one static array of twelve int values, set at class initialization.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] ATTRS = {
            16842948, 16842987, 16842993, 2130969131, 2130969132, 2130969133, 2130969134,
            2130969135, 2130969336, 2130969702, 2130969797, 2130969818
    };
}
