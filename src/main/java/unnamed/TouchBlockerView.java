/*
 * A touch that lands outside this window removes the window and asks EdgeService to refresh the
 * edges, and every event, outside or not, still goes on to the normal FrameLayout dispatch.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ss.edgegestures.EdgeService;

/**
 * Overlay window used to notice the next touch anywhere on screen; GestureAction 11 adds it.
 */
public class TouchBlockerView extends FrameLayout {
    public TouchBlockerView(Context context) {
        super(context);
    }

    /**
     * Null does nothing; a view that is given is taken off through the application context's
     * window manager.
     */
    private static void detachDetectorView(Context context, TouchBlockerView detector) {
        if (detector != null) {
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(detector);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            detachDetectorView(getContext(), this);

            EdgeService.refreshEdges(false);
        }
        // Runs after any removal, so the outside event is still handed to the children.
        return super.dispatchTouchEvent(event);
    }
}
