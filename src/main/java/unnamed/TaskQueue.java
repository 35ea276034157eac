package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * The app picker's filter queue: one filter at a time runs on a worker thread
 * (DispatchRunnable 24), then publishes on the main thread.
 */
public final class TaskQueue {
    public final LinkedList<AppListFilter> tasks = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean busy;

    /**
     * Starts the next filter unless one is running or none waits.
     */
    public synchronized void scheduleNext() {
        if (!busy && !tasks.isEmpty()) {
            busy = true;
            new Thread(new DispatchRunnable(this, (byte) 24)).start();
        }
    }
}
