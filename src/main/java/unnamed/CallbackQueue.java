/*
 * Lock-guarded task list with a closed flag. The constructor only null-checks the executor through
 * getClass and keeps neither argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class CallbackQueue {

    public final Object lock = new Object();
    public final ArrayList tasks = new ArrayList();
    public boolean closed;

    public CallbackQueue(Executor executor, FrameListener frameCallback) {
        executor.getClass();
    }
}
