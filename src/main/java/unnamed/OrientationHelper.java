/*
 * Measures child views along one axis of the layout held by d02: orientation 0 uses the left and
 * right edges, and any other value uses top and bottom.
 */
package unnamed;

import android.view.View;

public final class OrientationHelper {
   public final int orientation;
   public final d02 layoutManager;

   public OrientationHelper(d02 layoutManager, int orientation) {
      this.orientation = orientation;
      this.layoutManager = layoutManager;
   }

   public final int getDecoratedEnd(View view) {
      // The end adds the decoration inset and the margin; for example, right 100, inset 4 and
      // margin 8 give 112. The start subtracts them the same way.
      return this.orientation != 0 ? ((e02)view.getLayoutParams()).bottomMargin + (view.getBottom() + ((e02)view.getLayoutParams()).b.bottom) : ((e02)view.getLayoutParams()).rightMargin + (view.getRight() + ((e02)view.getLayoutParams()).b.right);
   }

   public final int getDecoratedStart(View view) {
      return this.orientation != 0 ? view.getTop() - ((e02)view.getLayoutParams()).b.top - ((e02)view.getLayoutParams()).topMargin : view.getLeft() - ((e02)view.getLayoutParams()).b.left - ((e02)view.getLayoutParams()).leftMargin;
   }

   public final int getTotalSpace() {
      // Subtracts D() from o for the vertical axis, or F() from n for the horizontal one.
      return this.orientation != 0 ? this.layoutManager.o - this.layoutManager.D() : this.layoutManager.n - this.layoutManager.F();
   }

   public final int getEndPadding() {
      return this.orientation != 0 ? layoutManager.G() : layoutManager.E();
   }
}
