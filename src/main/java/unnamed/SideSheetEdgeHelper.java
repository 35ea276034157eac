/*
 * Computes side sheet offsets and drag decisions from a SideSheetBehavior's fields for one of two
 * edges. Edge 0 works with left bounds and leftMargin, and every other value with right bounds and
 * rightMargin. Every method reads the behavior's fields at call time, so results follow its
 * current state. getHiddenOffset and getExpandedOffset bound the slide range. computeSlideOffset
 * and shouldHide are both derived from that range.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeHelper extends CoroutineRunner {

    public final byte edge;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeHelper(SideSheetBehavior sideSheetBehavior, byte edge) {
        this.edge = edge;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int getExpandedOffset() {

        // Clamped at zero. For edge 0, n=10 and o=5 give 15. For other edges, m=1000, l=300 and
        // o=16 give 684.
        byte b = edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (b) {
            case 0:
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                return Math.max(0, sideSheetBehavior.m - sideSheetBehavior.l - sideSheetBehavior.o);
        }

    }

    @Override
    public final int getHiddenOffset() {
        // For edge 0, l=300 and o=16 give -316. Other edges use m directly.
        byte b = edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (b) {
            case 0:
                return -sideSheetBehavior.l - sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }

    @Override
    public final int getCollapsedOffset() {
        byte b = edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (b) {
            case 0:
                return sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }

    @Override
    public final int getMinOffset() {
        // Edge 0 returns -l. Other edges reuse the expanded offset.
        switch (edge) {
            case 0:
                return -this.behavior.l;
            default:
                return getExpandedOffset();
        }
    }

    @Override
    public final int getMarginOffset(View view) {
        // Edge 0 adds o to the view's right side. Other edges subtract o from its left side.
        byte b = edge;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (b) {
            case 0:
                return view.getRight() + sideSheetBehavior.o;
            default:
                return view.getLeft() - sideSheetBehavior.o;
        }
    }

    @Override
    public final int getParentEdgeOffset(CoordinatorLayout coordinatorLayout) {
        switch (edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int getSwipeDirection() {
        // Returns 1 for edge 0 and 0 for all other edges.
        switch (edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isPastEdge(float f) {
        // Edge 0 needs a positive value and other edges a negative one. Zero is false for both.
        switch (edge) {
            case 0:
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override
    public final boolean shouldHide(View view) {
        byte b = edge;
        boolean z = false;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (b) {
            case 0:
                // Hides once the edge passes the midpoint, using integer division. With expanded
                // 15 and hidden -316 the threshold is 331/2 = 165, so a right side of 160 hides.
                if (view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2) {
                    z = true;
                }
                return z;
            default:
                // With expanded 684 and m=1000 the threshold is 842, so a left side of 850 hides.
                if (view.getLeft() > (getExpandedOffset() + sideSheetBehavior.m) / 2) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final boolean isHorizontalFling(float f, float f2) {
        // Identical for both edges. The first velocity must exceed the second in magnitude and be
        // above 500. For example, (600, 200) is true and (400, 50) is false.
        switch (edge) {
            case 0:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
        }
    }

    @Override
    public final int getEdgeMargin(ViewGroup.MarginLayoutParams left) {
        // Reads leftMargin for edge 0 and rightMargin otherwise.
        switch (edge) {
            case 0:
                return left.leftMargin;
            default:
                return left.rightMargin;
        }

    }

    @Override
    public final boolean isPastReleaseThreshold(View view, float f) {
        byte b = edge;
        boolean z = false;
        SideSheetBehavior sideFunction = this.behavior;
        switch (b) {
            case 0:
                float left = view.getLeft();
                // Projects the edge by f times k and tests whether the magnitude exceeds 0.5. With
                // k=0.1, f=-2000 and left=150 the result is |-200+150| = 50, so true.
                if (Math.abs((f * sideFunction.k) + left) > 0.5f) {
                    z = true;
                }
                return z;
            default:
                float right = view.getRight();
                if (Math.abs((f * sideFunction.k) + right) > 0.5f) {
                    z = true;
                }
                return z;
        }

    }

    @Override
    public final float computeSlideOffset(int n) {
        switch (edge) {
            // Fraction of the way from hidden to expanded. With hidden -316 and expanded 15,
            // n=-150 gives 166/331, about 0.50. Equal offsets divide by zero and give Infinity or
            // NaN.
            case 0: {
                float hidden = getHiddenOffset();
                return (n - hidden) / (getExpandedOffset() - hidden);
            }
            default: {
                // Other edges measure downward from m. With m=1000 and expanded 684, n=842 gives
                // 158/316 = 0.5.
                float hidden = behavior.m;
                return (hidden - n) / (hidden - getExpandedOffset());
            }
        }
    }

    @Override
    public final void applyEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int n, int n2) {
        byte b = edge;
        SideSheetBehavior sideBehavior = this.behavior;
        switch (b) {
            case 0:
                // Margins change only while n is at most m. Edge 0 copies n2 into leftMargin.
                // Beyond m the params are left as they are.
                if (n <= sideBehavior.m) {
                    marginLayoutParams.leftMargin = n2;
                    return;
                }
                return;
            default:
                int rightMax = sideBehavior.m;
                if (n <= rightMax) {
                    // For example, m=1000 and n=700 set rightMargin to 300.
                    marginLayoutParams.rightMargin = rightMax - n;
                    return;
                }
                return;
        }
    }
}
