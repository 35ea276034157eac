/*
 * Provides one shared zero-length int array, set during class initialization.
 */
package unnamed;

public abstract class EmptyArrays {
    public static final int[] EMPTY;

    static {
        new sg1(0);
        EMPTY = new int[0];
    }
}
