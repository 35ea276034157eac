package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;

import com.ss.edgegestures.PickApplicationActivity;
import com.ss.edgegestures.R;

/**
 * Runs the step that waits for an animation: after a pie drop, removes the drag's overlay; after
 * the action picker slid away for "application", opens the app picker.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    private final DragHelper helper;
    private final Activity activity;

    public AnimationEndListener(DragHelper helper) {
        this.helper = helper;
        this.activity = null;
    }

    public AnimationEndListener(Activity activity) {
        this.helper = null;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (helper != null) {
            helper.container.post(helper::removeOverlay);
        } else {
            // The request code is the label's resource id, as PickInvokableActivity expects.
            activity.startActivityForResult(new Intent(activity, PickApplicationActivity.class), R.string.application);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
