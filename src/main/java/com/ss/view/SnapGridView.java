/*
 * Grid view that, once a drag or fling comes to rest, smooth-scrolls so the first visible row
 * lines up with the top edge, unless the list cannot scroll further or snapping is disabled. An
 * internal scroll listener records the settled position and raises shouldSnap; computeScroll then
 * posts the snap runnable, and the next touch down cancels it. Because that listener fills the
 * view's only listener slot, outside callers register with setOnScrollListenerEx and get forwarded
 * callbacks. Drawing shrinks and lifts the row crossing the bottom edge, and can fade the top edge
 * and shade the last row while scrolling.
 */
package com.ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;

public class SnapGridView extends AnimateGridView {
    private boolean fadingTop;
    private PorterDuffXfermode Xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Paint paint;
    private boolean useSaveLayer = false;
    boolean shouldSnap;
    int snapTo;
    boolean scrolledToBottom = false;
    int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private Runnable snap = new Runnable() {
        // Clamps a target to between 0 and the first position of the last complete row group; with
        // 23 items and 4 columns the limit is 23 - 3 = 20, so 25 becomes 20 and -2 becomes 0.
        private int getSafeSnapTo(int i) {
            return Math.max(0, Math.min(i, getCount() - getCount() % getNumColumns()));
        }

        @Override
        public void run() {
            View v = getChildAt(0);
            // Snaps only when the first child is partly above the top; scrolledToBottom, set by
            // onOverScrolled and cleared by onScroll, suppresses snapping at the end of the list.
            if (!scrolledToBottom && v != null && v.getTop() < 0) {
                // If the first child's middle is at or below 0, more than half of that row is
                // visible and it is kept; otherwise the next row wins, e.g. top -70 and bottom 30
                // give mid -20, so snapTo + numColumns is used.
                int mid = (v.getTop() + v.getBottom()) / 2;
                smoothScrollToPositionFromTop(getSafeSnapTo(mid >= 0 ? snapTo : (snapTo + getNumColumns())), 0, 100);
            }
        }
    };
    private static int PixelFromDP(Context context, int DP) {
        // Integer arithmetic truncates: 5 dp at 420 dpi is 2100 / 160 = 13 px.
        return DP * context.getResources().getDisplayMetrics().densityDpi / 160;
    }

    /**
     * Outside listener set through setOnScrollListenerEx; every callback of the internal listener
     * is forwarded to it.
     */
    AbsListView.OnScrollListener onScrollListener;
    private boolean scrollListenerDisabled;

    public void onCreate() {
        fadingTop = false;
        // Used by dispatchTouchEvent to decide when a horizontal drag takes over from the grid.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // the internal listener is registered before the public setter gets locked
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        shouldSnap = false;
                        break;
                    case SCROLL_STATE_IDLE:
                        invalidate();
                        // Skips snapping when the last item is shown and its bottom fits within
                        // the content height, meaning there is nothing left to scroll, or when
                        // snapping is disabled.
                        if ((getLastVisiblePosition() >= getAdapter().getCount() - 1 && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingTop() - getPaddingBottom()) || disableSnapScroll) {
                            break;
                        } else {
                            // Only the position is recorded here; the snap itself is posted from
                            // the next computeScroll.
                            snapTo = view.getFirstVisiblePosition();
                            shouldSnap = true;
                        }
                }
                // Stored after the switch so getScrollState, dispatchTouchEvent and draw see the
                // latest state.
                SnapGridView.this.scrollState = scrollState;
                if(onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrolledToBottom = false;
                if(onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        // From here on setOnScrollListener only logs, so the internal listener cannot be replaced.
        scrollListenerDisabled = true;
    }


    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if(scrollListenerDisabled){
            Log.e("SnapGridView", "setOnScrollListener() is disabled! Use setOnScrollListenerEx() instead.");
            return;
        }
        super.setOnScrollListener(l);
    }

    public void setOnScrollListenerEx(OnScrollListener l) {
        onScrollListener = l;
    }

    public void setSnapScrollDisabled(boolean disabled){
        disableSnapScroll = disabled;
    }
    boolean disableSnapScroll;

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // On API 23 and up with snapping enabled, a scroll-to-position accessibility request jumps
        // straight to the requested row and reports success even when no valid row was passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !disableSnapScroll
                && action == AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION.getId()) {
            int row = arguments.getInt("android.view.accessibility.action.ARGUMENT_ROW_INT", -1);
            if (row >= 0) {
                // Rows map to their first item: row 3 with 4 columns selects position 12.
                setSelection(row * getNumColumns());
            }
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    public SnapGridView(Context context) {
        super(context);
        onCreate();
    }
    public SnapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }
    public SnapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Posting instead of snapping inline lets the current scroll computation finish first;
        // clearing the flag keeps it to one post per idle transition.
        if (shouldSnap) {
            post(snap);
            shouldSnap = false;
        }
    }

    private boolean cancelled;
    private float downX;
    private int touchSlop;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                if(cancelled)
                    break;
                if(getScrollState() != OnScrollListener.SCROLL_STATE_IDLE)
                    break;
                // While the grid is idle, a horizontal move of more than five touch slops from the
                // down point feeds a cancel to onTouchEvent so the grid drops its own gesture,
                // then restores MOVE so super.dispatchTouchEvent still passes it on to children;
                // cancelled limits this to once per gesture.
                if(Math.abs(ev.getRawX() - downX) > touchSlop * 5) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    onTouchEvent(ev);
                    ev.setAction(MotionEvent.ACTION_MOVE);
                    cancelled = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch removes any pending snap so it does not fight the user's drag.
                removeCallbacks(snap);
                cancelled = false;
                downX = ev.getRawX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean disableCustomAnimation;
    public void setCustomAnimationDisabled(boolean b){
        disableCustomAnimation = b;
    }

    /**
     * True makes drawChild and draw render through off-screen layers instead of clipping.
     */
    public void drawChildSafely(boolean useSaveLayer){
        this.useSaveLayer = useSaveLayer;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only a child crossing the bottom padding edge is transformed; others fall through to the
        // plain paths below.
        if (child.getBottom() > getHeight() - getPaddingBottom() && child.getTop() < getHeight() - getPaddingBottom()) {
            int layer;
            // Clip path normally; layer path when requested and always on JELLY_BEAN_MR2.
            if(!useSaveLayer && Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2){
                layer = 0;
                canvas.save();
                canvas.clipRect(getPaddingLeft(), child.getTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
            } else {
                canvas.save();
                layer = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), getHeight() - getPaddingTop() - getPaddingBottom(), null, Canvas.ALL_SAVE_FLAG);
            }
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            int w = getWidth() - getPaddingLeft() - getPaddingRight();
            if (!disableCustomAnimation) {
                // bottom exceeds h here, so the shift is negative and lifts the child until its
                // bottom sits at h.
                canvas.translate(0, h - child.getBottom());
                // Scale is the visible fraction of the child, floored at 0.95; with h 1000, top
                // 900 and height 200 the fraction 0.5 becomes 0.95, pivoting at mid-width and
                // halfway between the child's top and h.
                float scale = Math.max(0.95F, (float) (h - child.getTop()) / child.getHeight());
                canvas.scale(scale, scale, w / 2, (child.getTop() + h) / 2);
            }
            boolean result = super.drawChild(canvas, child, drawingTime);
            // Restoring to the layer count pops the layer, and the restore below pops the save
            // made before it.
            if(useSaveLayer || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                canvas.restoreToCount(layer);
            }
            canvas.restore();
            return result;
        } else if( ( useSaveLayer || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 ) && child.getTop() < 0){
            int layer = canvas.saveLayer(child.getLeft(), 0, child.getRight(), child.getBottom(), null, Canvas.ALL_SAVE_FLAG);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(layer);
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Marks the list as at its end so the snap runnable does nothing until the next onScroll.
        if (scrollY >= 0 || clampedY) {
            scrolledToBottom = true;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setFadingTopEdgeEnabled(boolean b){
        fadingTop = b;
    }

    @Override
    public void draw(Canvas canvas) {
        // Without the custom animation, drawing is plain, optionally wrapped in a full-size layer.
        if(disableCustomAnimation) {
            int count = 0;
            if(useSaveLayer)
                count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            if(useSaveLayer)
                canvas.restoreToCount(count);
            return;
        }
        // The layer keeps the DST_OUT erase below confined to this view's pixels.
        int count = fadingTop ? canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG) : 0;
        super.draw(canvas);
        View lastChild = getChildAt(getChildCount() - 1);
        float DP5 = PixelFromDP(getContext(), 5);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Paint alphaPaint = getPaint();
        // The paint's shader runs from opaque at y 0 to transparent at 5 dp, so DST_OUT fully
        // erases the top line and less further down, unless isScrolledToTop reports the top.
        if(fadingTop && !isScrolledToTop()) {
            alphaPaint.setAlpha(0xFF);
            alphaPaint.setXfermode(Xfermode);
            canvas.drawRect(0, 0, getWidth(), DP5, alphaPaint);
        }
        if(fadingTop){
            canvas.restoreToCount(count);
        }
        // While scrolling, if the last child extends past the content height, a 5 dp strip is
        // drawn from its top.
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE && lastChild != null && lastChild.getBottom() > height) {
            canvas.save();
            canvas.translate(0, lastChild.getTop());
            alphaPaint.setXfermode(null);
            // Strength grows with the overhang and is full at one twentieth of the child's height:
            // height 200 gives a divisor of 10, so an overhang of 4 gives 102 and 10 or more gives
            // 255.
            int alpha = Math.min(0xFF, Math.max(0, (lastChild.getBottom() - height)) * 0xFF / Math.max(1, lastChild.getHeight() / 20));
            // Rescaled to at most 0xA0, so 102 becomes 160 * 102 / 255 = 64.
            alphaPaint.setAlpha(0xA0 * alpha / 0xFF);
            canvas.drawRect(0, 0, getWidth(), DP5, alphaPaint);
            canvas.restore();
        }
    }

    /**
     * Created lazily and shared by both strips, so draw resets alpha and Xfermode before each use.
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new LinearGradient(0, 0, 0, PixelFromDP(getContext(), 5), 0xFF000000, 0, Shader.TileMode.CLAMP));
        }
        return paint;
    }
}
