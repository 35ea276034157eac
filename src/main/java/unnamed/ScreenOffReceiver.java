package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the screen goes off, the handle drops the touch in progress and closes its pie.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
    private final EdgeHandleView view;

    public ScreenOffReceiver(EdgeHandleView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.cancelGesture();
        if (view.pieMenu != null) {
            view.pieMenu.dismiss(-1, false);
        }
    }
}
