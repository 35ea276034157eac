package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a handle's pie dots: the pie opens on touch down; a finger that then slides away
 * drives the pie's pressed slot and releases over it.
 */
public final class ButtonTouchListener implements View.OnTouchListener {
    private final EdgeHandleView handle;
    private PieMenu pie;
    private float downX, downY;

    public ButtonTouchListener(EdgeHandleView handle) {
        this.handle = handle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handle.gestureTracker.cancelGesture();
                pie = handle.showPieMenu(true);
                downX = event.getX();
                downY = event.getY();
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the touch slop the touch is no longer a press of the dots.
                if (Math.abs(event.getX() - downX) > handle.touchSlop || Math.abs(event.getY() - downY) > handle.touchSlop) {
                    v.setPressed(false);
                }
                if (!v.isPressed() && pie != null) {
                    pie.updatePressed(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release still pressing the dots leaves the pie open.
                if (v.isPressed()) {
                    v.setPressed(false);
                } else if (pie != null) {
                    pie.handleRelease(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                break;
        }
        return true;
    }
}
