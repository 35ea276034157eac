/*
 * Adapts a two-argument callback into handler.handle(receiver, a, b), unboxing both arguments as
 * Integer and returning xs2.a.
 */
package unnamed;

public final class BiCallbackAdapter implements ro0 {

    public final PairHandler handler;
    public final PairTarget receiver;
    public final int kind;

    public BiCallbackAdapter(PairHandler pairhandler, PairTarget receiver, int kind) {
        this.kind = kind;
        handler = pairhandler;
        this.receiver = receiver;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        int i = kind;
        xs2 result = xs2.a;
        PairTarget receiver = this.receiver;
        PairHandler handler = this.handler;
        int first = (Integer) p1;
        int second = (Integer) p2;
        // Both branches make the same call, so kind does not change behaviour; a non-Integer
        // argument fails the cast before either branch runs.
        switch(i) {
            case 0:
                handler.handle(receiver, first, second);
                return result;
            default:
                handler.handle(receiver, first, second);
                return result;
        }
    }
}
