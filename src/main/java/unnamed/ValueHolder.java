/*
 * Holds an enabled flag fixed at construction, an atomic reference starting at null, and a float
 * progress state starting at 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueHolder {
    public final boolean enabled;
    public final AtomicReference valueRef;
    public final ParcelableFloatState progress;

    public ValueHolder(boolean enabled) {
        this.enabled = enabled;
        this.valueRef = new AtomicReference(null);
        this.progress = new ParcelableFloatState(0.0f);
    }
}
