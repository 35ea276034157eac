package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class MenuKeyListener implements View.OnKeyListener {
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Consumes both the down and up events of back, dismissing the popup. Other keys pass
		// through.
		if (keyCode == 4 /*KeyEvent.KEYCODE_BACK*/) {
			PopupMenuHelper.dismissPopupMenu(null);
			return true;
		} else return false;
	}
}
