package unnamed;

import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ss.edgegestures.R;

/**
 * Runnable whose action is picked by mode. Mode 0 loads emoji data inside a trace section. Mode 1
 * reveals the popup view once it has been laid out.
 */
public final class TaskRunner implements Runnable {
    public final byte mode;


    public TaskRunner(byte b) {
        this.mode = b;
    }

    public TaskRunner(TaskOwner owner) {
        this.mode = 2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Both paths call endSection, so the section opened here is always closed, and any
                // failure is rethrown after closing it.
                try {
                    int tag = TraceHelper.tag;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiState.isConfigured()) {
                        EmojiState.get().load();
                    }
                } catch (Throwable e) {
                    int tag = TraceHelper.tag;
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
                return;
            case 1:
                View view = Handler2.popupView;
                // With no popup view there is nothing to reveal and the task ends.
                if (view != null) {
                    ViewGroup vg2 = (ViewGroup) view;
                    View firstChild = vg2.getChildAt(0);
                    // Wait until the menu has been laid out before showing it with the enter animation
                    if (firstChild.getWidth() > 0) {
                        Handler2.popupView.setVisibility(View.VISIBLE);
                        firstChild.startAnimation(AnimationUtils.loadAnimation(Handler2.popupView.getContext(), R.anim.l_kit_enter_popup_menu));
                        return;
                    }
                    // Not laid out yet. The task runs again on a later pass and keeps repeating
                    // until the width is positive.
                    Handler2.popupView.post(this);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
