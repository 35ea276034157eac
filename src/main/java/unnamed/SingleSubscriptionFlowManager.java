/*
 * Tracks snapshots for one subscription at a time. A second key is reported as an error but still
 * replaces the stored one. pendingSnapshot and spareSubscriptions are written without the lock.
 * swapSnapshots publishes them into snapshot and activeSubscriptions under the inherited lock. The
 * constructor adds a state callback to gg2.h and keeps a handle built from it, which reset
 * disposes before clearing every field.
 */
package unnamed;

public final class SingleSubscriptionFlowManager extends FlowManagerBase {
    public Object snapshot;
    public Object pendingSnapshot;

    public final SubscriptionCallback subscriptionManager;
    public SubscriptionSet activeSubscriptions;
    public SubscriptionSet spareSubscriptions;

    public SubscriptionKey subscription;
    public final CallbackHandle snapshotter;

    public SingleSubscriptionFlowManager() {
        super((byte) 2);

        subscriptionManager = new SubscriptionCallback(this, (byte) 16);

        StateCallback callback = new StateCallback(this,(byte) 23);
        gg2.b(gg2.a);
        // gg2.h is read and reassigned while holding gg2.c, so code that synchronizes on the same
        // monitor sees the old list and the new list change in one step.
        synchronized (gg2.c) {
            gg2.h =CollectionUtils.plus(gg2.h, callback);
        }
        snapshotter=new CallbackHandle(callback, (byte) 9);
    }

    @Override
    public final void onSubscribe(SubscriptionKey key) {
        pendingSnapshot = null;
        spareSubscriptions = null;
    }

    @Override
    public final void swapSnapshots() {
        synchronized (lock) {
            snapshot = pendingSnapshot;
            // With no spare set, the active set is dropped instead of being kept.
            if (spareSubscriptions == null) {
                activeSubscriptions = null;
            } else {
                // The spare set becomes active; the previous active set is kept as the new spare.
                SubscriptionSet previous = activeSubscriptions;
                // When nothing is active yet, a new empty set is made, so the spare slot is
                // non-null after the swap.
                if (previous == null) {
                    SubscriptionSet initial = SubscriptionSets.initial;
                    previous = new SubscriptionSet();
                    this.activeSubscriptions = previous;
                }
                activeSubscriptions = spareSubscriptions;
                spareSubscriptions = previous;
            }
        }
    }



    @Override
    public final void reset() {
        snapshotter.dispose();
        pendingSnapshot = null;
        spareSubscriptions = null;
        synchronized (lock) {
            subscription = null;
            snapshot = null;
            activeSubscriptions = null;
        }
    }

    /**
     * Accepts only one subscription; a different key is reported as an error.
     */
    @Override
    public final qo0 manageSubscription(SubscriptionKey requester) {
        SubscriptionKey subscriptionKey = subscription;
        if (subscriptionKey != null) {
            // An equal key is accepted silently. A different key is reported, and the assignment
            // below still replaces the stored key, so the newest requester is the one kept.
            if (!subscriptionKey.equals(requester)) {
                ErrorReporter.report("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
            }
        }


        subscription = requester;
        return subscriptionManager;
    }

    @Override
    public final void onRelease(SubscriptionKey releaser) {
        subscription = null;
        pendingSnapshot = null;
        spareSubscriptions = null;
        // Pending state is cleared first, so this swap publishes a null snapshot and, with no
        // spare set, nulls the active set.
        swapSnapshots();
    }
}
