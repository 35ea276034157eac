/*
 * Declares no members of its own and only extends be2.
 */
package unnamed;

public interface Dispatchable extends be2 {
}
