/*
 * Passes each PopupWindow dismissal on to the owning MenuPopupHelper by calling its onDismissed
 * method.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper owner;


    public PopupDismissListener(MenuPopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.onDismissed();
    }
}
