/*
 * Represents a closed channel state with the Throwable that closed it, and gives it value equality
 * on that cause.
 */
package unnamed;

public final class ClosedState extends ChannelState {

    public final Throwable cause;


    public ClosedState(Throwable c) {
        cause = c;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality depends only on cause, checked with ObjectsUtils.equal.
        if((other instanceof ClosedState)) {
            Throwable throwable = ((ClosedState)other).cause;
            if(ObjectsUtils.equal(cause, throwable))
                return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null cause hashes to 0.
        Throwable t = cause;
        if(t != null) {
            int i = t.hashCode();
            return i;
        } else {
            return 0;
        }
    }

    @Override
    public final String toString() {
        // A null cause prints as Closed(null).
        return (new StringBuilder()).append("Closed(").append(cause).append(')').toString();
    }

}
