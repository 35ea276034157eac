package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The black view of the dim-screen action: a touch ends the activity.
 */
public final class BlockScreenOverlay extends ImageView {
    private final Activity activity;

    public BlockScreenOverlay(Activity activity) {
        super(activity);
        this.activity = activity;
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        return true;
    }
}
