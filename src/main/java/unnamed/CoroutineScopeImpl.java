/*
 * Holds one coroutine context, given at construction, and returns it through the MutableHolder
 * getter.
 */
package unnamed;

public final class CoroutineScopeImpl implements MutableHolder {
    /**
     * Final, so the scope cannot switch contexts after it is created.
     */
    public final CoroutineContext coroutineContext;

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public String toString() {
        // For example, a context whose text is X prints as CoroutineScope(coroutineContext=X).
        StringBuilder builder = new StringBuilder();
        builder.append("CoroutineScope(coroutineContext=");
        builder.append(coroutineContext);
        builder.append(')');
        return builder.toString();
    }
}
