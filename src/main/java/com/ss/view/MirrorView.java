/*
 * Draws a scaled live copy of another view and redraws it on a timer for as long as the mirror is
 * visible on screen.
 */
package com.ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MirrorView extends View {

    /**
     * One static buffer shared by every instance, used only to receive getGlobalVisibleRect
     * output.
     */
    private static Rect dummy = new Rect();
    private View src;
    private boolean fitHeight = false;
    private long updateInterval = 1000;
    private boolean forceDraw = false;

    public MirrorView(Context context) {
        super(context);
    }

    public MirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getView() {
        return src;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // forceDraw allows the first draw after setView even when the mirror is off screen, and it
        // is cleared after every draw.
        if (src != null && (forceDraw || getGlobalVisibleRect(dummy))) {
            canvas.save();
            int mirrorWidth = getWidth();
            int mirrorHeight = getHeight();
            int viewWidth = src.getWidth();
            int viewHeight = src.getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                // The scale fits one dimension: a mirror 200 wide and a source 800 wide give 0.25.
                float ratio = fitHeight ? (float) mirrorHeight / viewHeight : (float) mirrorWidth / viewWidth;
                canvas.scale(ratio, ratio);
                // Cancels the source's scroll offset, so its visible region lands at the mirror's
                // origin.
                canvas.translate(-src.getScrollX(), -src.getScrollY());
            }
            src.draw(canvas);
            canvas.restore();
            // Each draw schedules the next one, so refreshing stops once the mirror is no longer
            // visible and no draw is forced.
            postInvalidateDelayed(updateInterval);
        }
        forceDraw = false;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setView(View view) {
        this.src = view;
        forceDraw = true;
        invalidate();
    }

    public void setView(View view, boolean fitHeight) {
        this.src = view;
        this.fitHeight = fitHeight;
        forceDraw = true;
        invalidate();
    }
}
