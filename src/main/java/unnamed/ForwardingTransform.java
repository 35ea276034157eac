/*
 * Passes each new position to delegate and returns that same position unchanged.
 */
package unnamed;

public final class ForwardingTransform extends BaseTransform {
    public Function1 delegate;

    @Override
    public final Offset transform(Offset newPosition) {
        delegate.invoke(newPosition);
        return newPosition;
    }
}
