/*
 * Preference that holds one color int, starting black and replaced by the XML defaultValue
 * attribute when one is given. Binding keeps a weak reference to the row's preview ImageView and
 * posts a PostedTask to the row, and updatePreview fills that view with a ColorDrawable. n()
 * builds a ColorPickerView wired to a PickerCallback and opens it through createDialog, which
 * subclasses override. It then adjusts the returned dialog's window.
 */
package com.ss.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.preference.Preference;

import com.ss.edgegestures.R;

import java.lang.ref.WeakReference;

import unnamed.AppDialog;
import unnamed.ColorPickerView;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.PickerCallback;
import unnamed.PostedTask;
import unnamed.PrefHolder;

public class ColorPreferenceX extends Preference {
    public int color = Color.BLACK;
    public WeakReference previewRef;
    public Dialog dialog;

    public ColorPreferenceX(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the first attribute named defaultValue is used, because the break ends the scan;
        // with no such attribute the color stays black.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i).equals("defaultValue")) {
                    String value = attrs.getAttributeValue(i);
                    // "@<id>" refers to a color resource, anything else is a color string
                    if (value.startsWith("@")) {
                        // The text after the @ must be a decimal resource id; anything else makes
                        // parseInt throw NumberFormatException out of the constructor.
                        color = a.getResources().getColor(Integer.parseInt(value.substring(1)));
                    } else {
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException for text it does not recognize.
                        color = Color.parseColor(value);
                    }
                    break;
                }
            }
        }

        E = R.layout.l_cp_pref_widget;
    }

    @Override
    public final void m(PrefHolder holder) {
        super.m(holder);
        ImageView iv = holder.itemView.findViewById(R.id.preview);
        // A WeakReference does not keep the bound view alive once the list drops it, so later
        // readers must check get() for null.
        previewRef = new WeakReference(iv);
        holder.itemView.post(new PostedTask(5, this));
    }

    public final void updatePreview() {
        // previewRef is null until the first bind, and get() turns null once the view is
        // collected; in either case nothing is drawn.
        if (previewRef != null && previewRef.get() != null)
            ((ImageView) previewRef.get()).setImageDrawable(new ColorDrawable(e(color)));
    }

    @Override
    public final void n() {
        int i = e(color);
        Context context = a;
        PickerCallback listener = new PickerCallback(10, this);
        ColorPickerView pickerInfo = new ColorPickerView(context, listener, i);
        dialog = createDialog(pickerInfo);

        Window window = dialog.getWindow();
        // Clearing both flags lets the dialog window take focus and work with the soft keyboard,
        // which the next line asks to be shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setLayout(pickerInfo.getPreferredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Subclasses may replace this, but it must return a dialog that is already shown, because n()
     * changes the window straight after it returns.
     */
    public AppDialog createDialog(ColorPickerView pickerInfo) {
        DialogBuilder builder = new DialogBuilder(a);
        ((DialogParams) builder.params).view = pickerInfo;
        return builder.show();
    }
}
