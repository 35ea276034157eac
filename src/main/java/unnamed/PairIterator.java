/*
 * Reads a flat array two slots at a time: mode 0 returns both slots as an xb1, mode 1 only the
 * even slot, and any other mode only the odd slot. Starting from h = 4, next reads f[4] and f[5]
 * and leaves h at 6.
 */
package unnamed;

public final class PairIterator extends ju2 {
	public final byte mode;
	public PairIterator(byte mode) {
		this.mode = mode;
	}
	@Override
	public final Object next() {
		switch (mode) {
			case 0:
				int i = h;
				h += 2;
				xb1 entry = new xb1(f[i], f[i + 1], (byte) 0);
				return entry;
			case 1:
				int i2 = h;
				h += 2;
				return f[i2];
			default:
				int i3 = h;
				h += 2;
				return f[i3 + 1];
		}
	}
}
