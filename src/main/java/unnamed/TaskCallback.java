/*
 * Runs one of two dispose actions chosen by kind. Kind 0 calls l().j with the observer on the
 * owner, then invokes the effect scope's stop callback if one is set. Every other kind saves the
 * holder's state into the store's savedStates, but only while the store still maps the key to this
 * holder.
 */
package unnamed;

import java.util.Map;

// Dispose callback whose behaviour is chosen by the kind of task.
public final class TaskCallback implements DisposeCallback {

    public final byte kind;
    public final Object owner;
    public final Object key;
    public final Object value;

    public TaskCallback(Object owner, Object key, Object value, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute() {

        byte k = this.kind;
        Object value = this.value;
        Object key = this.key;
        Object owner = this.owner;

        switch (k) {
            case 0: {
                ((e71) owner).l().j((StateObserver) key);
                StopCallback stopCallback = (StopCallback) ((EffectScope) value).stopCallback;
                if (stopCallback != null) {
                    stopCallback.onStop();
                }
                return;
            }
            default: {
                StateStore store = (StateStore) owner;

                Object current = store.holders.find(key);
                StateHolder holder = (StateHolder) value;
                // The identity check skips saving when the key now maps to a different holder, so
                // that holder's saved state is not overwritten.
                if (current == holder) {
                    Map savedStates = store.savedStates;
                    Map state = holder.save();
                    // An empty saved map removes the key instead of storing an empty entry.
                    if (state.isEmpty()) {
                        savedStates.remove(key);
                    } else {
                        savedStates.put(key, state);
                    }
                }
                break;
            }
        }
    }
}
