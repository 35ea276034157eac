/*
 * Implements Lifecycle's onStart and onStop as empty methods.
 */
package unnamed;

public abstract class NoOpCallbacks implements Lifecycle {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
