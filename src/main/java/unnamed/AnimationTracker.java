/*
 * Keeps the last values pushed to an animation and reports whether a new push changes anything.
 * dispatchIfNewer forwards an update to a TrackedAnimation only when its timestamp moves forward.
 */
package unnamed;

public final class AnimationTracker {

    public final TimestampQueue queue;
    public long lastTimestamp;
    public TrackedAnimation target;
    public float[] weights;
    public long packedKey;
    public long startOffset;
    public long endOffset;

    public AnimationTracker() {
        TimestampQueue defaultQueue = Defaults.DEFAULT_QUEUE;
        queue = new TimestampQueue();
        lastTimestamp = -1L;
        startOffset = 0L;
        endOffset = 0L;
    }

    public final void dispatchIfNewer(TrackedAnimation trackedanimation, long l, long l1, float[] af, long l2) {
        boolean flag;
        long l3 = trackedanimation.timestamp;
        long l4 = l2 - l3;
        // Dispatches when l2 is later than the stored time, or always when the stored time is
        // Long.MIN_VALUE, which is tested directly because l2 - Long.MIN_VALUE overflows.
        if(l4 <= 0L && l3 != 0x8000000000000000L) {
            flag = false;
        } else {
            flag = true;
        }
        if(flag) {
            trackedanimation.timestamp = l2;
            trackedanimation.update(trackedanimation.kind, trackedanimation.packedKey, l, l1, af);
        }
    }

    /**
     * Note the order: l is compared with endOffset and l1 with startOffset. Every field is updated
     * before returning, and a non-null af always counts as a change.
     */
    public final boolean updateState(long l, long l1, float[] af, int i, int j) {
        boolean flag;
        long l2;
        if(!TimeUtils.isEqual(l1, startOffset)) {
            startOffset = l1;
            flag = true;
        } else {
            flag = false;
        }
        if(!TimeUtils.isEqual(l, endOffset)) {
            endOffset = l;
            flag = true;
        }
        if(af != null) {
            weights = af;
            flag = true;
        }
        // i fills the high 32 bits and j the low 32; the mask keeps a negative j from overwriting
        // i.
        l2 = (j & 0xffffffffL) | ((long)i << 32);
        if(l2 != packedKey) {
            packedKey = l2;
            return true;
        }
        return flag;
    }

}
