/*
 * Shows a dialog with an editable hex colour field and a preview swatch, both starting from the
 * given colour. Each edit repaints the preview when the text parses. OK reports the parsed colour
 * to the listener.
 */
package com.ss.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ss.edgegestures.R;

/**
 * Picks a colour as hex text (#AARRGGBB or #RRGGBB) with a preview of it; OK hands a valid colour
 * to the listener.
 */
public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Context context;
    private final OnColorSelectedListener listener;
    private final int color;

    public ColorPickerDialog(Context context, OnColorSelectedListener listener, int color) {
        this.context = context;
        this.listener = listener;
        this.color = color;
    }

    public void show() {
        View view = View.inflate(context, R.layout.l_cp_dialog, null);
        final EditText edit = view.findViewById(R.id.editValue);
        final View preview = view.findViewById(R.id.preview);
        // %08X prints all four bytes, alpha first, and formats a negative int as unsigned, so
        // opaque red 0xFFFF0000 shows as #FFFF0000.
        edit.setText(String.format("#%08X", color));
        preview.setBackgroundColor(color);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Color.parseColor throws IllegalArgumentException for text that is not a
                    // colour, such as a half-typed value, and the preview then keeps its last
                    // valid colour; it also accepts colour names such as red.
                    preview.setBackgroundColor(Color.parseColor(s.toString()));
                } catch (IllegalArgumentException ignored) {
                }
            }
        });
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // Text that does not parse closes the dialog without calling the listener,
                        // so the caller keeps its old colour.
                        listener.onColorSelected(Color.parseColor(edit.getText().toString()));
                    } catch (IllegalArgumentException ignored) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
