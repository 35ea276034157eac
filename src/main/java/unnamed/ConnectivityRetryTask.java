/*
 * Runs one retry step for a task. It first hands host.f_2 an lw2 built from host.c, then runs the
 * task through host.a when the active network is connected, and otherwise hands host.f_2 an mw2
 * for the task. Missing network info counts as not connected. A tl2 calls host.d.T with the retry
 * count raised by one, and onDone runs in every case.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityRetryTask implements Runnable {
	public final pw2 host;
	public final fj task;
	public final int retries;
	public final Runnable onDone;
	public ConnectivityRetryTask(pw2 host, fj task, int retries, Runnable onDone) {
		this.host = host;
		this.task = task;
		this.retries = retries;
		this.onDone = onDone;
	}
	@Override
	public final void run() {
		fj task;
		int retries;
		Runnable onDone;
		pw2 host = this.host;
		task = this.task;
		retries = this.retries;
		onDone = this.onDone;
		y52 persistence = host.f_2;
		try {
			final y52 eventStore = host.c;
			persistence.l(new lw2(eventStore, (byte) 1));
			ConnectivityManager systemService = (ConnectivityManager) host.a.getSystemService("connectivity");
			NetworkInfo networkInfo = systemService.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				host.a(task, retries);
			} else {
				persistence.l(new mw2(host, task, retries));
			}
		} catch (tl2 e) {
			host.d.T(task, retries + 1, false);
		} finally {
			onDone.run();
		}
	}
}
