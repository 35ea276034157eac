/*
 * Builds an alert dialog for typing a number into a TunerView, which is found in the host activity
 * by the id stored under the "tunerId" argument. The field is prefilled with the view's current
 * position. OK passes the edit field to OkListener, and Cancel only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.ss.edgegestures.R;

public class TunerInputDialog extends DialogFragment {
    public static final int INITIAL_VALUE = 0;

    public TunerInputDialog() {}

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.l_kit_dlg_int_input, null);
        EditText editValue = (EditText) contentView.findViewById(R.id.editValue);
        // Signed decimal input allows entries such as -2.5.
        editValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Needs arguments holding "tunerId" and a TunerView with that id in the activity;
        // otherwise dialog creation throws here.
        float position = ((TunerView) getActivity().findViewById(getArguments().getInt("tunerId"))).getPosition();
        // The int cast truncates, so 3.0 compares equal and shows as 3, while 3.5 does not and
        // shows as 3.5.
        int asInt = (int) position;
        // Whole numbers are shown without a fractional part
        if (asInt == position) {
            editValue.setText(Integer.toString(asInt));
        } else {
            editValue.setText(Float.toString(position));
        }
        builder.setView(contentView);
        builder.setPositiveButton(android.R.string.ok, new OkListener(this, editValue));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    public TunerInputDialog(int i) {}
}
