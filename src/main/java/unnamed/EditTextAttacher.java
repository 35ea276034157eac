/*
 * Keeps a delegate bound to whichever EditText its TextInputLayout currently holds. The shared
 * text watcher and the active handler's focus listener move from the old field to the new one, and
 * the active handler is then attached to the new field and reapplied.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** Moves the delegate's text watcher and focus listener to the layout's current EditText. */
public final class EditTextAttacher {
  public final TextInputDelegate delegate;

  public EditTextAttacher(TextInputDelegate delegate) {
    this.delegate = delegate;
  }

  public final void onEditTextAttached(TextInputLayout textInputLayout) {
    TextInputDelegate delegate = this.delegate;
    final TextChangeWatcher textWatcher = delegate.textWatcher;

    // An unchanged field returns early, so the watcher is never added twice to the same EditText.
    if (delegate.editText == textInputLayout.getEditText()) {
      return;
    }
    if (delegate.editText != null) {
      delegate.editText.removeTextChangedListener(textWatcher);
      // The focus listener is cleared only when it is the active handler's own, so a listener set
      // by other code stays in place.
      if (delegate.editText.getOnFocusChangeListener() == delegate.getActiveHandler().getFocusChangeListener()) {
        delegate.editText.setOnFocusChangeListener(null);
      }
    }
    EditText editText = textInputLayout.getEditText();

    delegate.editText = editText;

    if (delegate.editText != null) {
      delegate.editText.addTextChangedListener(textWatcher);
    }
    // This runs even when the new field is null, so the handler is told that no EditText is
    // attached.
    delegate.getActiveHandler().attachEditText(delegate.editText);
    delegate.applyHandler(delegate.getActiveHandler());
  }
}
