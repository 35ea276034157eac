/*
 * Replaces ColorPreferenceX's dialog with an untitled CustomDialogBuilder dialog that holds the
 * picker view.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.colorpicker.ColorPreferenceX;

import unnamed.AppDialog;
import unnamed.ColorPickerView;
import unnamed.CustomDialogBuilder;

public class MyColorPreference extends ColorPreferenceX {
    public MyColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final AppDialog createDialog(ColorPickerView pickerInfo) {
        CustomDialogBuilder builder = new CustomDialogBuilder(a);
        builder.setTitle(null);
        builder.setView(pickerInfo);
        // The dialog is returned already shown, since the caller adjusts its window right after.
        return builder.show();
    }
}
