package com.ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the view kit; AnimateGridView is its grid sibling.
 */
public class AnimateListView extends ListView {
    public AnimateListView(Context context) {
        super(context);
    }

    public AnimateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
