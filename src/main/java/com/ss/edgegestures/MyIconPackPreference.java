/*
 * Replaces IconPackPreferenceX's dialog with a CustomDialogBuilder dialog that uses the given
 * title and view and adds a cancel button, returning it already shown.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ss.iconpack.IconPackPreferenceX;

import unnamed.AppDialog;
import unnamed.CustomDialogBuilder;

public class MyIconPackPreference extends IconPackPreferenceX {
    public MyIconPackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final AppDialog createDialog(View view, CharSequence title) {
        CustomDialogBuilder builder = new CustomDialogBuilder(a);
        builder.setTitle(title);
        builder.setView(view);
        builder.setNegativeButton(android.R.string.cancel);
        return builder.show();
    }
}
