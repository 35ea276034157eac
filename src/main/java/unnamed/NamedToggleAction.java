/*
 * g takes the composer from its first argument and ignores the second. It renders the item through
 * ToggleItems.toggleItem with flags from AppPrefs.updateFlags(391), then returns xs2.a.
 */
package unnamed;

public final class NamedToggleAction implements ro0 {
    public final Action callback;
    public final String name;
    public final boolean enabled;

    public NamedToggleAction(String name, boolean enabled, Action callback, int flags) {
        this.name = name;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object g(Object p0, Object p1) {
        jp0 composer = (jp0) p0;
        int k = AppPrefs.updateFlags(391);
        ToggleItems.toggleItem(name, enabled, callback, composer, k);
        return xs2.a;
    }
}
