/*
 * Animatable Android Property whose behaviour is picked by a kind byte fixed at construction.
 * Kinds 0 and 1 set the two corners of a PendingPosition and lay its view out once both corners
 * have arrived. Kinds 2 to 4 lay a View out from a PointF, kind 5 drives a SwitchCompat thumb,
 * kind 6 sets transition alpha, and any other value sets the clip bounds.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class MultiKindProperty extends Property {
    /**
     * Selects the branch in get and set; values outside 0 to 6 fall through to the clip-bounds
     * default.
     */
    public final byte kind;

    public MultiKindProperty(Class clazz, String name, byte kind) {
        super(clazz, name);
        this.kind = kind;
    }

    @Override // android.util.Property
    public final Object get(Object object) {
        // Kinds 0 to 4 are write-only and return null, but the cast still throws
        // ClassCastException if the object has the wrong type.
        switch (this.kind) {
            case 0:
                PendingPosition swipeLayoutUtils2 = (PendingPosition) object;
                return null;
            case 1:
                PendingPosition swipeLayoutUtils3 = (PendingPosition) object;
                return null;
            case 2:
                View view2 = (View) object;
                return null;
            case 3:
                View view3 = (View) object;
                return null;
            case 4:
                View view4 = (View) object;
                return null;
            case 5:
                return ((SwitchCompat) object).mThumbPosition;
            case 6:
                View view5 = (View) object;
                return Float.valueOf(ViewTransforms.instance.getTransitionAlpha(view5));
            default:
                View view6 = (View) object;
                return view6.getClipBounds();
        }
    }

    @Override // android.util.Property
    public final void set(Object object, Object value) {
        switch (this.kind) {
            case 0:
                PendingPosition swipeLayoutUtils2 = (PendingPosition) object;
                PointF pointF = (PointF) value;
                swipeLayoutUtils2.getClass();
                // Coordinates are rounded to the nearest int, so 10.5f becomes 11 and 10.4f
                // becomes 10.
                swipeLayoutUtils2.left = Math.round(pointF.x);
                swipeLayoutUtils2.top = Math.round(pointF.y);
                // topLeftCalls and bottomRightCalls pair the two kinds. A top-left write brings
                // the counts to 1 and 0, so nothing happens; the following bottom-right write
                // makes them 1 and 1, lays the view out and resets both to zero.
                int topLeftCount = swipeLayoutUtils2.topLeftCalls + 1;
                swipeLayoutUtils2.topLeftCalls = topLeftCount;
                // The view is laid out once both corners have been updated.
                if (topLeftCount == swipeLayoutUtils2.bottomRightCalls) {
                    ViewTransforms.layout(swipeLayoutUtils2.view, swipeLayoutUtils2.left, swipeLayoutUtils2.top, swipeLayoutUtils2.right, swipeLayoutUtils2.bottom);
                    swipeLayoutUtils2.topLeftCalls = 0;
                    swipeLayoutUtils2.bottomRightCalls = 0;
                    return;
                }
                return;
            case 1:
                PendingPosition swipeLayoutUtils3 = (PendingPosition) object;
                PointF pointF2 = (PointF) value;
                swipeLayoutUtils3.getClass();
                swipeLayoutUtils3.right = Math.round(pointF2.x);
                int round = Math.round(pointF2.y);
                swipeLayoutUtils3.bottom = round;
                int bottomRightCount = swipeLayoutUtils3.bottomRightCalls + 1;
                swipeLayoutUtils3.bottomRightCalls = bottomRightCount;
                // Mirror of kind 0: layout runs only when this write balances the top-left count.
                if (swipeLayoutUtils3.topLeftCalls == bottomRightCount) {
                    ViewTransforms.layout(swipeLayoutUtils3.view, swipeLayoutUtils3.left, swipeLayoutUtils3.top, swipeLayoutUtils3.right, round);
                    swipeLayoutUtils3.topLeftCalls = 0;
                    swipeLayoutUtils3.bottomRightCalls = 0;
                    return;
                }
                return;
            case 2:
                View view = (View) object;
                PointF pointF3 = (PointF) value;
                // Moves only the right and bottom edges; left and top stay at the view's current
                // values.
                ViewTransforms.layout(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            case 3:
                View view2 = (View) object;
                PointF point = (PointF) value;
                // Moves only the left and top edges, keeping the current right and bottom.
                ViewTransforms.layout(view2, Math.round(point.x), Math.round(point.y), view2.getRight(), view2.getBottom());
                return;
            case 4:
                View view3 = (View) object;
                PointF point2 = (PointF) value;
                int round2 = Math.round(point2.x);
                int round3 = Math.round(point2.y);
                // Translates the view while keeping its size: point (10, 20) on a 100 by 50 view
                // lays it out at 10, 20, 110, 70.
                ViewTransforms.layout(view3, round2, round3, view3.getWidth() + round2, view3.getHeight() + round3);
                return;
            case 5:
                ((SwitchCompat) object).setThumbPosition(((Float) value).floatValue());
                return;
            case 6:
                View view4 = (View) object;
                float floatValue = ((Float) value).floatValue();
                ViewTransforms.instance.setTransitionAlpha(view4, floatValue);
                return;
            default:
                View view5 = (View) object;
                // The value must be a Rect, and it is handed to setClipBounds as is.
                view5.setClipBounds((Rect) value);
                return;
        }
    }
}
