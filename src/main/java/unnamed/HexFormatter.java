/*
 * Writes the int that c43.O gives for timestamp into hexText as eight upper-case hex digits, but
 * only while enabledState is false. h builds a fresh copy through p with the given callback and
 * runs its r.
 */
package unnamed;

import java.util.Arrays;

public final class HexFormatter extends cl2 implements uo0 {
	public final long timestamp;
	public final qh1 enabledState;
	public final qh1 hexText;
	public HexFormatter(long timestamp, qh1 enabledState, qh1 hexText, e10 callback) {
		super(2, callback);
		this.timestamp = timestamp;
		this.enabledState = enabledState;
		this.hexText = hexText;
	}
	@Override
	public final Object h(Object object, Object object2) {
		return ((HexFormatter) p((e10) object2, (s20) object)).r(zv2.a);
	}
	@Override
	public final e10 p(e10 callback, Object object) {
		return new HexFormatter(timestamp, enabledState, hexText, callback);
	}
	@Override
	public final Object r(Object obj) {
		im0.Q(obj);
		if (!(Boolean) enabledState.getValue()) {
			int i = c43.O(timestamp);
			Object[] args = new Object[1];
			args[0] = Integer.valueOf(i);
			// %08X zero-pads and prints negatives as unsigned 32-bit values, so 255 gives 000000FF
			// and -1 gives FFFFFFFF.
			hexText.setValue(String.format("%08X", Arrays.copyOf(args, 1)));
		}
		return zv2.a;
	}
}
