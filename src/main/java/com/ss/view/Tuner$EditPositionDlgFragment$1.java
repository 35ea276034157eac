package com.ss.view;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Handles the OK button by applying the typed text to the tuner.
 */
class Tuner$EditPositionDlgFragment$1 implements DialogInterface.OnClickListener {
    final Tuner$EditPositionDlgFragment fragment;
    final EditText editText;

    Tuner$EditPositionDlgFragment$1(Tuner$EditPositionDlgFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // An empty field means 0. Text that fails to parse is dropped by the catch, and the
            // position stays as it was.
            float i = (this.editText.getText().length() == 0) ? 0 : Float.parseFloat(this.editText.getText().toString());
            this.fragment.getTuner().setPosition(i);
        } catch (Exception e) {
            // Ignore
        }
    }
}
