/*
 * Resumes a suspended call through its delegate: r saves the incoming result, sets the sign bit of
 * label, then calls delegate.call(null, this) and returns whatever that call returns.
 */
package unnamed;

public final class DelegatingContinuation extends BaseContinuation {
    public final CallerFrame delegate;
    public ContinuationBlock collector;
    public Object result;
    public CallerFrame source;
    public int label;

    public DelegatingContinuation(CallerFrame delegate, BaseContinuation base) {
        super(base);
        this.delegate = delegate;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object old = delegate.call(null, this);
        return old;
    }
}
