/*
 * Drives horizontal swipe-to-dismiss for a view using SwipeDismissBehavior settings. When a drag
 * starts it records the pointer and the view's starting left edge; it then clamps horizontal
 * movement to the allowed direction, fades the view by drag distance, and on release picks a
 * dismiss or return target. originalLeft and activePointerId are shared across these callbacks;
 * activePointerId is -1 when no drag is active. Vertical position always stays at the view's
 * current top.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCallback
extends zi0 {
    public final SwipeDismissBehavior behavior;
    public int originalLeft;
    public int activePointerId;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    /**
     * The full view width is reported as the horizontal range.
     */
    @Override
    public final int B(View view) {
        return view.getWidth();
    }

    @Override
    public final void N(View view, int n) {
        this.activePointerId = n;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The behavior's flag is true only for the duration of the parent call and is reset
            // right after it.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void O(int state) {
    }

    @Override
    public final void P(View view, int left, int top) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Example: width 200, start fraction 0.1 and end fraction 0.6 give 20 and 120. A distance
        // of 70 gives alpha 1 - (70 - 20) / (120 - 20) = 0.5.
        float startDistance = width * swipeDismissBehavior.alphaStartSwipeDistance;
        float endDistance = view.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        float distance = Math.abs(left - this.originalLeft);
        if (distance <= startDistance) {
            view.setAlpha(1.0f);
            return;
        }
        if (distance >= endDistance) {
            view.setAlpha(0.0f);
            return;
        }
        view.setAlpha(Math.min(Math.max(0.0f, 1.0f - (distance - startDistance) / (endDistance - startDistance)), 1.0f));
    }

    @Override
    public final void Q(View view, float xVelocity, float yVelocity) {
        // Reset first, so any pointer can capture the view again after release.
        this.activePointerId = -1;
        int n = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        boolean dismiss;
        if (xVelocity != 0.0f) {
            boolean rtl = view.getLayoutDirection() == 1;
            int direction = swipeDismissBehavior.swipeDirection;
            // swipeDirection 2 dismisses on any nonzero fling. 0 dismisses on a fling toward the
            // end (right in LTR, left in RTL), 1 on a fling toward the start, and other values
            // never dismiss by fling.
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = rtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction == 1) {
                dismiss = rtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // without a fling the view must be dragged at least half its width
            int dragged = view.getLeft() - this.originalLeft;
            // Example: width 301 gives round(150.5) = 151, so a drag of 150 px returns to the
            // start.
            dismiss = Math.abs(dragged) >= Math.round(view.getWidth() * 0.5f);
        }
        int targetLeft;
        if (dismiss) {
            // The view leaves toward the side it is flung to, or toward the side it already sits
            // on; a rightward fling with the view left of its start still sends it left.
            if (xVelocity < 0.0f || view.getLeft() < this.originalLeft) {
                targetLeft = this.originalLeft - n;
            } else {
                targetLeft = this.originalLeft + n;
            }
        } else {
            targetLeft = this.originalLeft;
        }
        // The a3 runnable carrying the dismiss decision is posted when viewDragHelper.o returns
        // true for the target, or when the view is dismissed while already at the target.
        if (swipeDismissBehavior.viewDragHelper.o(targetLeft, view.getTop()) || dismiss) {
            view.postOnAnimation(new a3(swipeDismissBehavior, view, dismiss));
        }
    }

    @Override
    public final boolean b0(View view, int n) {
        int n2 = this.activePointerId;
        // Capture succeeds only when no pointer is active or it is the same pointer, and the
        // behavior allows swiping this view.
        return (n2 == -1 || n2 == n) && this.behavior.canSwipeDismissView(view);
    }

    @Override
    public final int j(View view, int n) {
        boolean rtl = view.getLayoutDirection() == 1;
        int direction = this.behavior.swipeDirection;
        int min;
        int max;
        // With direction 0 the view may move only right in LTR, by up to one width, and RTL
        // mirrors this; direction 1 is the reverse, and any other value allows both sides.
        // Example: LTR, direction 0, originalLeft 0 and width 300 clamp n = -50 to 0 and n = 400
        // to 300.
        if (direction == 0) {
            if (rtl) {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            } else {
                min = this.originalLeft;
                max = view.getWidth() + this.originalLeft;
            }
        } else if (direction == 1) {
            if (rtl) {
                min = this.originalLeft;
                max = view.getWidth() + this.originalLeft;
            } else {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            }
        } else {
            min = this.originalLeft - view.getWidth();
            max = this.originalLeft + view.getWidth();
        }
        return Math.min(Math.max(min, n), max);
    }

    @Override
    public final int k(View view, int n) {
        return view.getTop();
    }
}
