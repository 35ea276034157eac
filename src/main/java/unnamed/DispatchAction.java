/*
 * Forwards h to dl0.g when kind is 0, or to ol0.b for any other kind, passing scope, callback, the
 * first argument cast to mp0, and gn0.c0(49). The second argument must be an Integer, and h
 * returns zv2.a. The constructor's int argument is not kept.
 */
package unnamed;

public final class DispatchAction implements uo0 {
	public final byte kind;
	public final df1 scope;
	public final pw callback;
	public DispatchAction(df1 scope, pw callback, int i, byte kind) {
		this.kind = kind;
		this.scope = scope;
		this.callback = callback;
	}
	@Override
	public final Object h(Object object, Object object2) {
		switch (kind) {
			case 0: {
				mp0 composer = (mp0) object;
				((Integer) object2).intValue();
				dl0.g(scope, callback, composer, gn0.c0(49));
				zv2 unit = zv2.a;
				return unit;
			}
			default: {
				mp0 composer = (mp0) object;
				((Integer) object2).intValue();
				ol0.b(scope, callback, composer, gn0.c0(49));
				zv2 unit = zv2.a;
				return unit;
			}
		}
	}
}
