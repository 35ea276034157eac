/*
 * Adapts stored arguments to a two-argument callback taking a Composer and an Integer, and
 * forwards them to one of two render calls chosen by kind; both paths return Unit.INSTANCE.
 */
package unnamed;

public final class ProxyCallback implements Function2 {
    public final Object receiver;
    public final Object value;
    public final Object extra;
    public final Holder callback;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int flags = this.flags;
        Holder callback = this.callback;
        Object extra = this.extra;
        Object value = this.value;
        Object receiver = this.receiver;
        // Kind 0 goes to ContentRenderer.render; every other kind goes to Panel.content. The
        // stored fields are cast to that path's types, so mismatched objects throw
        // ClassCastException here.
        switch(kind) {
            default: {
                Boolean flag = (Boolean)receiver;
                ScopeState scopeState = (ScopeState)value;
                LifecycleOwner lifecycleOwner = (LifecycleOwner)extra;
                Function1 consumer = (Function1)callback;
                // obj2 is only cast-checked as an Integer below; its value goes unused.
                Composer composer = (Composer)obj;
                ((Integer)obj2).getClass();
                // Here 1 is ORed into flags before updateFlags runs, whereas the kind 0 path ORs 1
                // into updateFlags' result.
                Panel.content(flag, scopeState, lifecycleOwner, consumer, composer, ActivityIconLoader.updateFlags(flags | 1));
                return unit;
            }
            case 0: {
                ContentRenderer itemRenderer = (ContentRenderer)receiver;
                ViewState state = (ViewState)value;
                Modifier modifier = (Modifier)extra;
                Action2 onClick = (Action2)callback;
                Composer composer = (Composer)obj;
                ((Integer)obj2).getClass();
                itemRenderer.render(state, modifier, onClick, composer, ActivityIconLoader.updateFlags(flags) | 1);
                return unit;
            }
        }
    }

    public final byte kind;

    public ProxyCallback(Object obj, Object value, Object extra, Holder callback, int flags, byte kind) {
        this.kind = kind;
        this.receiver = obj;
        this.value = value;
        this.extra = extra;
        this.callback = callback;
        this.flags = flags;
    }
}
