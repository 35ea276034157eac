/*
 * Replaces ListPreference's dialog with a titled CustomDialogBuilder dialog around the supplied
 * FrameLayout.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ss.preferencex.ListPreference;

import unnamed.AppDialog;
import unnamed.CustomDialogBuilder;

public class MyListPreference extends ListPreference {
    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final AppDialog createDialog(CharSequence title, FrameLayout view) {
        CustomDialogBuilder builder = new CustomDialogBuilder(a);
        builder.setTitle(title);
        builder.setView(view);
        // It is returned already shown, and PullAndSlidePreference inherits this dialog.
        return builder.show();
    }
}
