/*
 * List preference whose slideModel holds model as left by the superclass constructor; the
 * constructor then installs a PreferenceHandler.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ListModel;
import unnamed.PreferenceHandler;

public class PullAndSlidePreference extends MyListPreference {
    public final ListModel slideModel = model;

    public PullAndSlidePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        A(new PreferenceHandler(this, 1, context));
    }
}
