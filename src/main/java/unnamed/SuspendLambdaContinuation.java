/*
 * Carries the resume result and state label between suspensions of owner's f0.
 */
package unnamed;

public final class SuspendLambdaContinuation
extends l10 {
    public long spilledLong;
    public int label;
    public Object result;
    public final cj1 owner;

    public SuspendLambdaContinuation(cj1 owner, l10 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object r(Object object) {
        this.result = object;
        // Sets the sign bit on label before calling owner.f0(0L, this) again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.f0(0L, this);
    }
}
