package com.ss.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public class Tuner$EditPositionDlgFragment extends DialogFragment {
    public static final String ARG_TUNER_ID = "tunerId";

    /**
     * Looks the tuner up by id in the current activity. That view must still be attached under the
     * same id.
     */
    final Tuner getTuner() {
        Activity activity = getActivity();
        return (Tuner) activity.findViewById(getArguments().getInt(ARG_TUNER_ID));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.l_kit_dlg_int_input, null);
        final EditText editText = (EditText) v.findViewById(R.id.editValue);
        // Signed decimals are allowed because the position is a float and can be clamped from
        // either side.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        float i = getTuner().getPosition();
        // Whole values are shown without a fraction, so 50.0 appears as "50".
        if((int) i == i)
            editText.setText(Integer.toString((int) i));
        else
            editText.setText(Float.toString(i));
        builder.setView(v);
        builder.setPositiveButton(android.R.string.ok, new Tuner$EditPositionDlgFragment$1(this, editText));
        // Cancel closes the dialog and leaves the position untouched.
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }
}
