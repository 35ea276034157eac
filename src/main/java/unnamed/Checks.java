/*
 * Static helpers that always throw, an IllegalArgumentException or an IllegalStateException
 * carrying the given message, and never return normally.
 */
package unnamed;

public abstract class Checks {

    public static final void failIllegalArgument(final String resource) {
        throw new IllegalArgumentException(resource);
    }

    public static final void failIllegalState(final String resource) {
        throw new IllegalStateException(resource);
    }
}
