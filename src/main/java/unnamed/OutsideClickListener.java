package unnamed;

import android.view.View;

/**
 * A click on the popup's root, outside its list, closes the popup.
 */
public final class OutsideClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PopupMenuHelper.dismissPopupMenu(null);
    }
}
