package unnamed;

import com.ss.iconpack.PickIconActivity;

/**
 * Back on the main thread after the icon filter: the picker shows the filtered icons.
 */
public final class ActivityTask implements Runnable {
    private final PickIconActivity activity;

    public ActivityTask(PickIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateActiveView();
    }
}
