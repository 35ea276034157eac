/*
 * Handles editor actions from one text field: on Done it asks the input method manager to hide the
 * soft keyboard, using the window token of the stored field rather than the view passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Done on the search box's keyboard hides the keyboard.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final Activity activity;
    private final EditText editText;

    public EditorActionListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled here, whatever key event comes with it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return true;
        }
        // Returning false lets the text view run its default behaviour for every other action.
        return false;
    }
}
