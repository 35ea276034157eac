/*
 * Runs each task at once on the calling thread; execute returns after run finishes.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(final Runnable command) {
        command.run();
    }
}
