/*
 * An ImageView that draws its content flipped left to right.
 */
package com.ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An horizontally mirror image
 */
public class HMirrorImageView extends ImageView {

    public HMirrorImageView(Context context) {
        super(context);
    }

    public HMirrorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HMirrorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mirrors around the vertical center line: with width 100 the pivot is 50, so x = 10 is
        // drawn at 90.
        canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

}
