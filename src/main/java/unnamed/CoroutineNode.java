/*
 * Modifier node that serves bring-into-view requests and records placement. onEvent sets pending
 * when placement is reported, and resolveChild yields a rectangle only after that and only while
 * the node is attached. dispatch wraps resolveChild in a ChildBoundsProvider and runs a
 * BringIntoViewTask in a scope, passing a suspend marker straight back to the caller.
 */
package unnamed;

public final class CoroutineNode extends ModifierNode implements BringIntoViewTarget, PlacementObserver {

    public boolean pending;
    public NodeTarget dropTarget;

    public static final BoundsRect resolveChild(CoroutineNode node, LayoutPosition layoutCoordinates, RectSupplier rect) {
        boolean isEnabled = node.attached;
        if(isEnabled && node.pending) {
            LayoutPosition relativeBounds = ViewUtils.requireLayoutPosition(node);
            // The child coordinates are used only when their tail node is attached; otherwise
            // there is nothing valid to measure against, and null is returned.
            LayoutPosition childCoordinates = layoutCoordinates.getTailNode().attached ? layoutCoordinates : null;
            if(childCoordinates != null) {
                BoundsRect invoked = (BoundsRect) rect.get();
                if(invoked != null) {
                    // The supplied rectangle is shifted by the top-left of the child's bounds in
                    // this node's coordinates, e.g. a rect at (0,0) for a child placed at (20,40)
                    // becomes a rect at (20,40).
                    return invoked.translate(relativeBounds.localBoundsOf(childCoordinates, false).topLeft());
                }
            }
        }
        return null;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public Object dispatch(LayoutPosition layoutCoordinates, RectSupplier rect, ResumeHandle continuation) {
        ChildBoundsProvider boundsProvider = new ChildBoundsProvider(this, layoutCoordinates, rect, 1);
        Object result = CoreFunctions.runInScope(new BringIntoViewTask(this, layoutCoordinates, rect, boundsProvider, null), continuation);
        if (result == CoroutineMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public void onEvent(PlacementInfo event) {
        pending = true;
    }
}
