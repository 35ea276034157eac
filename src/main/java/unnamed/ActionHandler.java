/*
 * Routes a two-argument invoke to one of two receiver actions, chosen by the kind byte fixed at
 * construction. Kind 0 renders content with an int and a composer. Every other kind starts a
 * FlingJob on the scroller's scope. Each branch returns the same zv2.a object rather than a
 * computed result.
 */
package unnamed;

public final class ActionHandler extends AbstractCall implements Action2 {
    /**
     * Chooses the branch in invoke; any value other than 0 or 1 takes the default branch.
     */
    public final byte kind;

    public ActionHandler(int flags, Object receiver, Class owner, String
            name, String signature, int arity, byte b) {
        super(flags, receiver, owner, name, signature, arity);
        this.kind = b;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.kind;
        zv2 unit = zv2.a;
        // target comes from AbstractCall and is cast per branch, so it must fit kind: a
        // ContentRenderer for 0 and a Scroller otherwise, or a ClassCastException is thrown.
        Object receiver = this.target;
        switch (b) {
            case 0: {
                mp0 composer = (mp0) p1;
                int intValue = ((Number) p2).intValue();
                ContentRenderer contentRenderer = (ContentRenderer) receiver;
                contentRenderer.render(intValue, composer);
                return unit;
            }
            case 1: {
                long packed = ((PackedVelocity) p1).packed;
                Callback callback = (Callback) p2;
                Scroller scroller = (Scroller) receiver;
                // Kind 1 and the default branch differ only in the byte given to FlingJob, 2
                // versus 3.
                Equality.startJob(scroller.scope.getScope(),
                        null, new
                                FlingJob(scroller, packed, null, (byte) 2), 3);
                return unit;
            }
            default: {
                long packed2 = ((PackedVelocity) p1).packed;
                Callback callback2 = (Callback) p2;
                Scroller scroller2 = (Scroller) receiver;
                Equality.startJob(scroller2.scope.getScope(), null, new
                        FlingJob(scroller2, packed2, null, (byte) 3), 3);
                return unit;
            }
        }
    }
}
