/*
 * Mirror of the left drawer for a drawer on the right edge. The scroll offsets are negative here,
 * so the clamp bounds and the open/close sign are reversed. The rest follows the same path:
 * dispatchTouchEvent feeds a GestureDetector, onScroll moves and clamps the content, and settle
 * animates to open or closed. Interception begins once a drag passes the touch slop.
 */
package com.elvodex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 位于页面右侧的抽屉布局
 */
public class DrawerOnRightLayout extends SwipeDrawerLayout {

    public DrawerOnRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Becomes true when horizontal movement reaches touchSlop, and is reset by onDown and settle.
     */
    private boolean dragging;

    /** 拖拽是否触发了fling */
    private boolean flung;

    private int startScrollX;

    private int downX;

    private int touchSlop;

    /**
     * Here a non-positive distance opens, because a leftward movement pulls a right-side drawer
     * in; zero still opens.
     */
    private void settle(int flingXDistance) {
        dragging = false;
        final boolean speedX = flingXDistance <= 0;
        if (speedX) {
            openDrawer(true);
        } else {
            closeDrawer(true);
        }
    }

    /** 手势检测 */
    private GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //状态为1时，按下点不在边缘区域则不处理该事件
        if (drawerState == 1 && ev.getAction() == MotionEvent.ACTION_DOWN
                && !isTouchInArea((int) ev.getRawX(), (int) ev.getRawY())) {
            // Drops the whole gesture when drawerState is 1 and the down lies outside the edge
            // strip.
            return false;
        }

        boolean intercepted = false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with interception allowed again.
            disallowIntercept = false;
        }

        if (!disallowIntercept) {
            intercepted = gestureDetector.onTouchEvent(ev);
        }

        // Reports consumption when either the children or the detector handled the event.
        return super.dispatchTouchEvent(ev) || intercepted;
    }

    @Override
    protected void initTouchHandling() {

        super.initTouchHandling();

        setTouchAreaListener(new TouchAreaListener() {

            private final int touchAreaWidth = getContext().getResources().getDimensionPixelSize(DrawerDimens.EDGE_WIDTH);
            private int[] location = new int[2];

            @Override
            public boolean isInTouchArea(int x, int y) {
                getLocationOnScreen(location);

                // The strip spans touchAreaWidth pixels ending at the view's right edge, from
                // screen x = left + width - touchAreaWidth (exclusive) to left + width.
                return x > location[0] + getWidth() - touchAreaWidth && x <= (location[0] + getWidth()) &&
                        y > location[1] && y <= (location[1] + getHeight());

            }
        });

        gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                dragging = false;
                flung = false;

                downX = (int) e.getX();
                // Drag positions are measured from this scroll offset.
                startScrollX = getScrollX();

                touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap opens the drawer via settle(0).
                settle(0);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int deltaX = (int) (e2.getRawX() - e1.getRawX());

                if (!dragging && Math.abs(deltaX) >= touchSlop) {
                    dragging = true;
                }

                if (dragging) {
                    final int smallestX = getScrollXOnClosed();
                    // Negated so a leftward finger movement raises scrollX toward 0, the open end.
                    deltaX = -deltaX;
                    int targetX = startScrollX + deltaX;
                    // Clamped to [closed, 0]; e.g. with closed = -300, a 100 px leftward drag
                    // gives -300 + 100 = -200.
                    int resultX = Math.min(0, Math.max(smallestX, targetX));
                    scrollTo(resultX, 0);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (dragging) {
                    flung = true;
                    // Raw drag distance plus velocity; e.g. a 50 px drag right with -400 px/s
                    // gives -350, so it opens.
                    int finalX = (int) (e2.getRawX() + 1f * velocityX - e1.getRawX());

                    settle(finalX);
                }
                return true;
            }
        });
    }

    @Override
    protected int getScrollXOnClosed() {
        // Negative, so the content shifts right by the child's width less edgeWidth.
        return -getChildAt(0).getWidth() + edgeWidth;
    }

    @Override
    protected int getScrollYOnClosed() {
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Once dragging, children stop receiving this gesture's events.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung && dragging) {
                    // Handles a release without a fling using the local x movement since down.
                    settle((int) ev.getX() - downX);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    private boolean disallowIntercept;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Kept until the next ACTION_DOWN so the detector is skipped meanwhile.
        this.disallowIntercept = disallowIntercept;

        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
