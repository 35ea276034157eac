/*
 * Contract for an object that reports whether it is enabled and supplies an xj1 policy.
 */
package unnamed;

public interface Configurable {

    boolean isEnabled();

    xj1 getPolicy();
}
