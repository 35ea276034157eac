/*
 * j calls owner.e(9), then, under owner.b's lock, returns early when s is below r. Otherwise it
 * raises r and sets t to one second ahead, then schedules a cu0 named h plus " ping" on m with no
 * delay. checkTimeout turns a true result from i() into an unchecked SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTask extends wh {
	public final lu0 owner;
	public PingTask(lu0 owner) {
		this.owner = owner;
	}
	@Override
	public final void j() {
		owner.e(9);
		eu0 conn = owner.b;
		synchronized (conn) {
			if (conn.s < conn.r) {
				return;
			}
			conn.r++;
			conn.t = System.nanoTime() + 1000000000L;
		}
		conn.m.c(new cu0(dh2.k(new StringBuilder(), conn.h, " ping"), conn, (byte) 0), 0L);
	}
	public final void checkTimeout() {
		try {
			if (i()) {
				throw new SocketTimeoutException("timeout");
			}
		} catch (Throwable thrown) {
			// Anything i() throws is rethrown as is, not wrapped.
			throw sneakyThrow(thrown);
		}
	}
	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
