/*
 * Lifecycle hooks for a task: run and onStop both end in stop. By default it is neither cancelable
 * nor enabled, and its timeout comes from Timeouts.COUNT.
 */
package unnamed;

public interface RangeTask extends PainterBase {
    void onEvent(EventSource source, StartupStage stage, long tick);

    default boolean isCancelable() {
        return false;
    }

    @Override
    default void run() {
        stop();
    }

    default void onStop() {
        stop();
    }

    void stop();

    default long getTimeout() {
        int index = Timeouts.INDEX;
        return Timeouts.COUNT;
    }

    default boolean isEnabled() {
        return false;
    }
}
