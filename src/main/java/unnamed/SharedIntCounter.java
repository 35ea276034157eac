/*
 * Keeps an int in the newest slot of the inherited buffer. Reads and read-add-write increments
 * both lock this object, so an increment cannot interleave with a read or with another increment.
 */
package unnamed;

public final class SharedIntCounter
extends pb2
implements fg2 {
    @Override
    public Object getValue() {
        Integer value;
        synchronized (this) {
            Object[] buffer = this.l;
            // The slot index is masked with buffer.length - 1, which wraps correctly only when the
            // length is a power of two.
            value = ((Number)buffer[(int)(m + (int)(n() + o - m) - 1L) & buffer.length - 1]).intValue();
        }
        return value;
    }

    public final void increment(int delta) {
        synchronized (this) {
            Object[] buffer = this.l;
            this.p(((Number)buffer[(int)(m + (int)(n() + o - m) - 1L) & buffer.length - 1]).intValue() + delta);
        }
    }

    public SharedIntCounter(int replay, int capacity, oo overflow) {
        super(replay, capacity, overflow);
    }
}
