/*
 * Command that moves a SideSheetBehavior to a fixed state, refusing states 1 and 2 with an
 * IllegalArgumentException such as "STATE_DRAGGING should not be set externally."
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetStateCallback implements ViewCommand {
   public final SideSheetBehavior behavior;
   public final int state;

   public SheetStateCallback(SideSheetBehavior behavior, int state) {
      this.behavior = behavior;
      this.state = state;
   }

   @Override
   public final boolean perform(View view) {
      int state = this.state;
      if (state == 1 || state == 2) {
         String stateName;
         if (state == 1) {
            stateName = "DRAGGING";
         } else {
            stateName = "SETTLING";
         }

         throw new IllegalArgumentException(HashUtils.appendAll(new StringBuilder("STATE_"), stateName, " should not be set externally."));
      } else {
         SideSheetBehavior behavior = this.behavior;
         // With a live sheet view, the change goes through a DeferredAction; without one,
         // behavior.r(state) is called directly.
         if (behavior.p != null && behavior.p.get() != null) {
            View sheet = (View)behavior.p.get();
            DeferredAction action = new DeferredAction(state, 2, behavior);
            ViewParent parent = sheet.getParent();
            // Wait for a pending layout pass before applying the state.
            if (parent != null && parent.isLayoutRequested() && sheet.isAttachedToWindow()) {
               sheet.post(action);
            } else {
               action.run();
            }
         } else {
            behavior.r(state);
         }

         // Any state other than 1 or 2 reports the command as handled.
         return true;
      }
   }
}
