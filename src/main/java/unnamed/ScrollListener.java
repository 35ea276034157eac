package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Scrolling a picker's list: kind 0 (the app picker, which has a search box) hides the keyboard;
 * other kinds do nothing.
 */
public final class ScrollListener implements View.OnScrollChangeListener {
    private final Activity activity;
    private final byte kind;

    public ScrollListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (kind == 0 && scrollY != oldScrollY) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
