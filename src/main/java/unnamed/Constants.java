/*
 * Shared zero constants: a plain int, and StateFactory.pack applied to four zeros.
 */
package unnamed;

public abstract class Constants {
    public static final int ZERO_INT;
    public static final long ZERO_PACKED;

    static {
        ZERO_INT = 0;
        ZERO_PACKED = StateFactory.pack(0, 0, 0, 0);
    }
}
