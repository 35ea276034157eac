/*
 * Stores one color as a persisted int and shows it in a small preview swatch beside the preference
 * row. The constructors read the XML default value. onBindView finds the swatch and paints it.
 * showDialog opens a ColorPickerDialog, persists the color the user picks and then repaints the
 * swatch through updatePreview.
 */
package com.ss.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.ss.edgegestures.R;

public class ColorPreference extends DialogPreference {

    /**
     * Fallback used when nothing is persisted. It is opaque black until readDefaultValue replaces
     * it from XML.
     */
    private int color = 0xff000000;
    private WeakReference<ImageView> previewRef;

    public ColorPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readDefaultValue(attrs);
        setWidgetLayoutResource(R.layout.l_cp_pref_widget);
    }

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDefaultValue(attrs);
        setWidgetLayoutResource(R.layout.l_cp_pref_widget);
    }

    // Accepts either a resource reference ("@123") or a color string as the default value.
    private void readDefaultValue(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("defaultValue")) {
                String value = attrs.getAttributeValue(i);
                // A value starting with "@" is parsed as a numeric resource id and resolved
                // through resources. Anything else goes to Color.parseColor, which throws on text
                // it cannot parse. Only the first defaultValue attribute is used.
                color = value.startsWith("@")
                        ? getContext().getResources().getColor(Integer.parseInt(value.substring(1)))
                        : Color.parseColor(value);
                break;
            }
        }
    }

    public void updatePreview() {
        // Returns quietly when no row has been bound yet or the swatch has been collected. The
        // weak reference keeps the preference from holding the row view alive.
        if (previewRef == null || previewRef.get() == null) {
            return;
        }
        // Reads the persisted value every time, so the swatch reflects the latest persistInt from
        // the dialog.
        previewRef.get().setImageDrawable(new ColorDrawable(getPersistedInt(color)));
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ImageView imageView = view.findViewById(R.id.preview);
        this.previewRef = new WeakReference<>(imageView);
        updatePreview();
    }

    @Override
    protected void showDialog(Bundle state) {
        // The picker starts from the stored color. On selection the color is persisted first, so
        // the updatePreview that follows reads the new value.
        ColorPickerDialog dialog = new ColorPickerDialog(getContext(), new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                ColorPreference.this.persistInt(color);
                updatePreview();
            }
        }, getPersistedInt(color));
        dialog.show();
    }
}
