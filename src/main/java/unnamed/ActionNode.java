/*
 * Sends a new ActionCallback through ActivityIconLoader.dispatch with
 * DisplayBoundsHelper.SingletonTwelve on attach (tag 25) and on detach (tag 24), and detaching
 * also needs action to be non-null.
 */
package unnamed;

public final class ActionNode extends ElementNode implements ActionNodeCallbacks {
    public ActionCallback action;

    @Override
    public final void onAttach() {
        ActivityIconLoader.dispatch(this, DisplayBoundsHelper.SingletonTwelve, new ActionCallback((byte) 25));
    }

    @Override
    public final void onDetach(DetachScope scope) {
        ActivityIconLoader.dispatch(this, DisplayBoundsHelper.SingletonTwelve, new ActionCallback((byte) 24));
        this.action.getClass();
    }
}
