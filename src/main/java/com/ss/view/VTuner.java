/*
 * Draws the tuner as a vertical ruler along the right edge, with lower at the top and upper at the
 * bottom, tick marks that swell near the needle, end labels, and the current value beside the
 * needle. Dragging vertically or pressing the D-pad up/down keys moves the position to snapped
 * ticks through the inherited getTick and setPosition. downY, moved and touchSlop carry state from
 * the down event to later move and up events. A gesture that stays within the slop therefore
 * counts as a click and opens the value dialog instead of moving the needle.
 */
package com.ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.Locale;

public class VTuner extends Tuner {
    private int downY;
    private boolean moved;
    private float touchSlop;

    public VTuner(Context context) {
        super(context);
    }

    public VTuner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTuner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float range = upper - lower;
        // Ticks closer to the needle than a fifth of the drawable height are enlarged.
        float smooth = height / 5;
        // Three dp in pixels, computed in int before the conversion to float.
        float gap = 3 * getResources().getDisplayMetrics().densityDpi / 160;        // Gap between number and the ruler lines
        float rulerLen = (float) needleSize / 8;
        // The ruler axis sits half a needle size in from the right edge; lines extend to both
        // sides of it and right-aligned text goes to its left.
        float center = getWidth() - (needleSize / 2);
        // The cursor is clamped for display, since position can lie outside the range after
        // setRange.
        float cursor = (position < lower) ? lower : (position > upper) ? upper : position;
        // Maps the value linearly downward from the top padding, e.g. height 400 with range 0..100
        // puts value 25 at 100 px below the padding.
        float cursorPos = getPaddingTop() + (cursor - lower) * height / range;

        paint.setColor(resolvePrimeColor());
        paint.setTextSize(textSize / 2);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Draw the mark and the value
        for (float value = lower; value <= upper;
             value = (value < upper && value + interval > upper) ? upper : value + interval) {
            // The loop steps by interval from lower, and when the next step would pass upper it
            // lands exactly on upper, so the bottom end gets a mark even when the range is not a
            // multiple of the step.
            float rulerPos = getPaddingTop() + (value - lower) / range * height;
            // Ticks whose value/interval index is even get full length, odd ones half length.
            float len = rulerLen * (1 - (((int)(value / interval) % 2 == 0) ? 0 : 0.5f));

            // Smooth the mark display around the cursor
            if (rulerPos <= cursorPos - smooth || rulerPos > cursorPos + smooth) {
                ;
            } else if (rulerPos <= cursorPos) {
                // Inside the band, length is multiplied by 1 + 1.5*(1 + cos(pi*d/smooth)) for
                // distance d from the cursor. That is four times at the cursor, 2.5 times at half
                // the band and unchanged at its edge; both branches give the same curve.
                len *= 1 + 1.5f *
                        (1 + (float) Math.sin(Math.PI / 2 - Math.PI * (cursorPos - rulerPos) / smooth));
            } else {
                len *= 1 + 1.5f *
                        (1 + (float) Math.sin(Math.PI / 2 + Math.PI * (rulerPos - cursorPos) / smooth));
            }

            canvas.drawLine(center - len, rulerPos, center + len, rulerPos, paint);

            // End labels are skipped when the needle sits on that end, since the value text is
            // drawn there instead; the strings are built once and cached.
            if (value == lower && lower != cursor) {
                if (textLower == null)
                    textLower = Integer.toString((int) lower);
                // A baseline offset of a sixth of textSize roughly centers the half-size label on
                // its mark.
                canvas.drawText(textLower, center - len - gap, rulerPos + textSize / 6, paint);
            }

            if (value == upper && upper != cursor) {
                if (textUpper == null)
                    textUpper = Integer.toString((int) upper);
                canvas.drawText(textUpper, center - len - gap, rulerPos + textSize / 6, paint);
            }
        }

        // Draw cursor
        paint.setColor(resolveNeedleColor());
        // The needle is four times the base tick length, i.e. half of needleSize on each side of
        // the axis.
        float lenCursor = rulerLen * 4;
        canvas.drawLine(center - lenCursor, cursorPos, center + lenCursor, cursorPos, paint);

        paint.setColor(resolvePrimeColor());
        paint.setTextSize(textSize);
        // Whole values print as integers, others with two decimals in the device locale.
        if((int) cursor == cursor)
            canvas.drawText(Integer.toString((int) cursor), center - lenCursor - gap, cursorPos + textSize / 3, paint);
        else
            canvas.drawText(String.format(Locale.getDefault(), "%.2f", cursor),
                    center - lenCursor - gap, cursorPos + textSize / 3, paint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a focused tuner reacts to these keys; other keys, or a needle already at that end,
        // go to the superclass.
        if(isFocused()) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up moves toward lower by snapping to the nearest tick and, if that tick is
                    // not below position, going one step further. With interval 5, 12 moves to 10
                    // and 10 moves to 5; setPosition clamps a step past lower.
                    if(position > lower) {
                        float pos = getTick(position);
                        if(pos < position)
                            setPosition(pos);
                        else
                            setPosition(pos - interval);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down mirrors this toward upper, so 12 moves to 15 and 15 moves to 20.
                    if(position < upper) {
                        float pos = getTick(position);
                        if(pos > position)
                            setPosition(pos);
                        else
                            setPosition(pos + interval);

                        return true;
                    }
                    break;
            }
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // When the dialog cannot open or clicking is off, there is no tap to tell apart
                // from a drag, so dragging starts without waiting for the slop.
                moved = !isEditable() || !isClickable();            // Quick move if editing or clicking is disabled
                downY = (int) event.getY();

                // Returning here bypasses the superclass for the down event. The gesture is
                // claimed, and later events are delivered, only when the touch starts within two
                // needle sizes of the right edge.
                return ((int)event.getX() >= getWidth() - needleSize * 2);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop, the gesture stays a drag until the next down
                // event.
                if (!moved && Math.abs(event.getY() - downY) > touchSlop)
                    moved = true;
                if (moved) {
                    float height = getHeight() - getPaddingTop() - getPaddingBottom();
                    float range = upper - lower;
                    // Here calculating the tic position according to the pixel position
                    float pos = getTick(lower + (event.getY() - getPaddingTop()) / height * range);
                    if(pos != position) {
                        setPosition(pos);
                    }
                    // Disable the pressed state which is enabled by the super class
                    setPressed(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP && isClickable()) {
                    // A tap without movement ends in performClick, which opens the edit dialog
                    // through Tuner.onClick.
                    performClick();
                }

                break;
        }

        return super.onTouchEvent(event);
    }
}
