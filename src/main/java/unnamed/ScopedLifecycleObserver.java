/*
 * Drives a coroutine-backed collector from lifecycle events. ON_CREATE launches an
 * ObserverCoroutine in scope, and ON_START delivers the dispatcher queue's pending callbacks.
 * ON_START also clears the stopped flag and resumes the continuation held by stateHolder, but only
 * if it was stopped. ON_STOP only sets the flag, and ON_DESTROY disposes the state holder. The
 * stopped flag is always read and written under stateHolder.lock.
 */
package unnamed;

import java.util.ArrayList;

public final class ScopedLifecycleObserver implements LifecycleObserver {
    public final CoroutineScopeImpl scope;
    public final DispatcherHolder dispatcherHolder;
    public final StateHolder stateHolder;
    public final CollectorState collectorState;

    public ScopedLifecycleObserver(CoroutineScopeImpl scope, DispatcherHolder dispatcherHolder, StateHolder stateHolder, CollectorState collectorState) {
        this.scope = scope;
        this.dispatcherHolder = dispatcherHolder;
        this.stateHolder = stateHolder;
        this.collectorState = collectorState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        switch (event) {
            case ON_CREATE:
                CollectorState collectorState = this.collectorState;
                StateHolder stateHolder = this.stateHolder;
                CoroutineScopeImpl coroutineScopeImpl = this.scope;
                ObserverCoroutine observerCoroutine = new ObserverCoroutine(collectorState, stateHolder, owner, this, null, (byte) 8);
                CoroutineLauncher.launch(coroutineScopeImpl, null, observerCoroutine, 1);
                return;
            case ON_START:
                DispatcherHolder dispatcherHolder = this.dispatcherHolder;
                if (dispatcherHolder != null) {
                    DispatcherQueue dispatcherQueue = (DispatcherQueue) dispatcherHolder.dispatcherQueue;
                    // The lock stays held during the whole drain, so callbacks run under it; the
                    // nested synchronized on the same lock is allowed because Java monitors are
                    // reentrant.
                    synchronized (dispatcherQueue.lock) {
                        boolean dispatching;
                        synchronized (dispatcherQueue.lock) {
                            dispatching = dispatcherQueue.dispatching;
                        }
                        // Another thread blocks on the lock during a drain, so dispatching is seen
                        // as true only when ON_START re-enters from a callback on the same thread,
                        // and that nested call skips the drain.
                        if (!dispatching) {
                            // Swap the pending and spare lists, then deliver every pending callback.
                            ArrayList callbacks = (ArrayList) dispatcherQueue.pending;
                            dispatcherQueue.pending = (ArrayList) dispatcherQueue.spare;
                            dispatcherQueue.spare = callbacks;
                            // Dispatching stays set until every pending callback has been delivered.
                            dispatcherQueue.dispatching = true;
                            // This loop walks the swapped-out list, so anything added to
                            // dispatcherQueue.pending during delivery lands in the other list and
                            // is not delivered here.
                            int size = callbacks.size();
                            for (int i = 0; i < size; i++) {
                                Callback callback = (Callback) callbacks.get(i);
                                Unit unit = Unit.INSTANCE;
                                callback.onResult(unit);
                            }
                            // Cleared so it can serve as the spare list at the next swap.
                            callbacks.clear();
                            dispatcherQueue.dispatching = false;
                        }
                    }
                }
                StateHolder stateHolder2 = this.stateHolder;
                Continuation takeContinuation = null;
                // The flag is checked and cleared under the lock, but the continuation is resumed
                // after the lock is released, so resumed code does not run while holding it.
                synchronized (stateHolder2.lock) {
                    if (stateHolder2.stopped) {
                        stateHolder2.stopped = false;
                        takeContinuation = stateHolder2.takeContinuation();
                    }
                }
                if (takeContinuation != null) {
                    ((ContinuationImpl) takeContinuation).resume(Unit.INSTANCE);
                    return;
                }
                return;
            case ON_STOP:
                StateHolder stateHolder3 = this.stateHolder;
                synchronized (stateHolder3.lock) {
                    // No continuation is taken here; the next ON_START resumes the one held then.
                    stateHolder3.stopped = true;
                }
                return;
            case ON_DESTROY:
                this.stateHolder.dispose();
                return;
            case ON_PAUSE:
            case ON_RESUME:
            case ON_ANY:
                return;
            // Any event not listed above is logged rather than ignored.
            default:
                Logger.logUnexpectedEvent();
                return;
        }
    }
}
