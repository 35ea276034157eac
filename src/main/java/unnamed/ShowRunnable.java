package unnamed;

import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ss.edgegestures.R;

/**
 * Runnable whose action is picked by mode. Mode 1 reveals the popup view once it has been laid
 * out.
 */
public final class ShowRunnable implements Runnable {
    public final byte mode;


    public ShowRunnable(int mode) {
        this.mode = (byte) mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                View view = PopupMenuHelper.popupView;
                // With no popup view there is nothing to reveal and the task ends.
                if (view != null) {
                    ViewGroup vg2 = (ViewGroup) view;
                    View firstChild = vg2.getChildAt(0);
                    // Wait until the menu has been laid out before showing it with the enter animation
                    if (firstChild.getWidth() > 0) {
                        PopupMenuHelper.popupView.setVisibility(View.VISIBLE);
                        firstChild.startAnimation(AnimationUtils.loadAnimation(PopupMenuHelper.popupView.getContext(), R.anim.l_kit_enter_popup_menu));
                        return;
                    }
                    // Not laid out yet. The task runs again on a later pass and keeps repeating
                    // until the width is positive.
                    PopupMenuHelper.popupView.post(this);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
