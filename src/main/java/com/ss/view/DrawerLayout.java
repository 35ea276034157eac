/*
 * A layout that opens and closes by scrolling its content horizontally between scroll X 0 (open)
 * and a closed position that each subclass supplies, with an optional animation. open and close
 * set status and notify the callback before any scrolling starts. Both share one animator, so a
 * new move cancels any move still running. dispatchDraw paints a black dim whose alpha falls from
 * 150 when open to 0 when closed. init runs from every constructor.
 */
package com.ss.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.ss.utils.U;

/**
 * Layout containing a drawable view.
 *
 */
public abstract class DrawerLayout extends FrameLayout {

    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSED = 1;
    protected int handleSize;
    protected int closeOffset;
    /**
     * Shared by open and close; each call cancels a running animation before it replaces this one.
     */
    private ValueAnimator animator;
    protected Callback callback;
    protected int status = STATUS_OPEN;

    public DrawerLayout(Context context) {
        super(context);
        init();
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Close this layout
     *
     * @param animate Close with animation if true
     */
    public void close(boolean animate) {
        // status and the callback change at once, before scrolling, so the callback sees the
        // target state even while the animation is still running.
        status = STATUS_CLOSED;
        if (callback != null) {
            callback.onClose();
        }
        // The first child's width is the full travel used to scale the duration, so the layout
        // needs at least one child.
        View view = getChildAt(0);
        int scrollWidth = view.getWidth();
        int closeScroll = getScrollXOnClosed();
        if (animate) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // Starting from the current scroll lets an interrupted open continue smoothly into a
            // close.
            animator = ValueAnimator.ofInt(getScrollX(), closeScroll);
            animator.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
                    android.R.anim.decelerate_interpolator));
            // Duration is proportional to the distance left: width 400, scroll 100, closed at 400
            // gives 0.75, so 187 ms before U.scaleDuration adjusts it.
            float percent = (float) Math.abs(closeScroll - getScrollX()) / scrollWidth;
            animator.setDuration(U.scaleDuration(getContext(), (long) (250 * percent)));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        } else {
            scrollTo(closeScroll, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int scrollXOnClosed = getScrollXOnClosed();
        // Dimming tracks the scroll linearly, for example closed at 600 and scroll 300 gives 150 -
        // 300*150/600 = 75.
        int alpha = 150 - scrollX * 150 / scrollXOnClosed;
        canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        // The dim fills the canvas first, so children draw over it.
        super.dispatchDraw(canvas);
    }

    /**
     * Return the scroll X position the layout scrolls to when it's closed.
     */
    protected abstract int getScrollXOnClosed();

    // Possible values: STATUS_OPEN, STATUS_CLOSED
    public int getStatus() {
        return status;
    }

    /**
     * Initialize, performed before anything else
     */
    protected void init() {
        // Runs from the superclass constructors, so in an override the subclass's own field
        // initializers have not run yet.
        handleSize = getContext().getResources().getDimensionPixelSize(R.dimen.l_kit_drawer_handle);
        closeOffset = 0;
    }

    /**
     * Open this layout
     *
     * @param animate Open with animation if true
     */
    public void open(boolean animate) {
        status = STATUS_OPEN;
        if (callback != null) {
            callback.onOpen();
        }
        if (animate) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(getScrollX(), 0);
            animator.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
                    android.R.anim.decelerate_interpolator));
            View view = getChildAt(0);
            // The target is 0, so the distance left is the absolute current scroll.
            float percent = (float) Math.abs(getScrollX()) / view.getWidth();
            animator.setDuration(U.scaleDuration(getContext(), (long) (250 * percent)));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        } else {
            scrollTo(0, 0);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both methods are called synchronously at the start of open and close, whether or not they
     * animate.
     */
    public static interface Callback {

        public void onClose();

        public void onOpen();
    }
}
