/*
 * Stores the value it is resumed with in result, sets the sign bit of label, then re-enters its
 * block with null and itself.
 */
package unnamed;

public final class ContinuationImpl extends BaseContinuation {
    public ContinuationBlock caller;
    public CallerFrame scope;
    public Object result;
    public int label;
    public final ContinuationBlock block;

    public ContinuationImpl(ContinuationBlock block, BaseContinuation completion) {
        super(completion);
        this.block = block;
    }

    @Override
    public Object resume(Object input) {
        this.result = input;
        // Only the sign bit is set here; the lower 31 bits of label keep whatever value they had
        // before.
        label |= Integer.MIN_VALUE;
        return (this.block).invoke(null, this);
    }
}
