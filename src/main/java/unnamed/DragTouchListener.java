package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The drag overlay's window takes no touches; should one reach it, the drag is dropped.
 */
public final class DragTouchListener implements View.OnTouchListener {
    private final DragHelper helper;

    public DragTouchListener(DragHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        helper.reset();
        return true;
    }
}
