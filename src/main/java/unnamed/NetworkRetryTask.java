/*
 * Runs one delivery attempt for a request. It first queues a cache task on the database. It then
 * tries the request directly if a network is connected, or queues an OfflineRetryTask if not. A
 * ConnectionException reschedules the request with the retry count raised by one.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {
    public final SessionHelper holder;
    public final RequestInfo request;
    public final int retryCount;
    public final Runnable onComplete;

    public NetworkRetryTask(SessionHelper holder, RequestInfo request, int retryCount, Runnable onComplete) {
        this.holder = holder;
        this.request = request;
        this.retryCount = retryCount;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        RequestInfo request = this.request;
        int retryCount = this.retryCount;
        Runnable onComplete = this.onComplete;
        SessionHelper holder = this.holder;
        Database database = (Database) holder.database;
        try {
            Database cache = (Database) holder.cache;
            // A null cache throws NullPointerException here, before any task is queued; the catch
            // below does not handle it, but onComplete still runs.
            Objects.requireNonNull(cache);
            database.enqueue(new CacheTask(cache, 1));
            ConnectivityManager cm = (ConnectivityManager) ((Context) holder.context).getSystemService("connectivity");
            // getActiveNetworkInfo returns null when no network is active, and that case is
            // treated as offline.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                holder.attempt(request, retryCount);
                return;
            }
            database.enqueue(new OfflineRetryTask(holder, request, retryCount));
        } catch (ConnectionException ex) {
            ((Canvas2) holder.scheduler).schedule(request, retryCount + 1, false);
        } finally {
            // Runs on every exit: after a direct attempt, after queuing the offline retry, and
            // after any exception.
            onComplete.run();
        }
    }
}
