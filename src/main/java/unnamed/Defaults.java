/*
 * Holds one shared xw instance, built once when the class loads.
 */
package unnamed;

public abstract class Defaults {
    public static final xw DEFAULT;

    static {
        DEFAULT = new xw(-1759434350, lv.k, false);
    }
}
