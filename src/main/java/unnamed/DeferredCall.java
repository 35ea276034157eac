/*
 * Captures a key, two ints, a flag and three more objects, and later forwards them to
 * Dispatcher.dispatch together with the scope given at call time. invoke expects a Scope and a
 * non-null Integer, which is only null-checked, and it always returns Unit.INSTANCE.
 */
package unnamed;

public final class DeferredCall implements Function2 {

    public final String key;
    public final int flagsA;
    public final int flagsB;
    public final boolean enabled;
    public final Action first;
    public final Parent second;
    public final Action third;

    public DeferredCall(String key, int flagsA, int flagsB, boolean enabled, Action first, Parent second, Action third, int unused) {
        this.key = key;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object scope, Object index) {
        Scope scope1 = (Scope) scope;
        Integer number = (Integer) index;
        number.getClass();
        // The final argument is read from AppPrefs on every invocation rather than captured at
        // construction.
        Dispatcher.dispatch(this.key, this.flagsA, this.flagsB, this.enabled, this.first, this.second, this.third, scope1, AppPrefs.flags(0b00000000000110000000000000000001));
        return Unit.INSTANCE;
    }
}
