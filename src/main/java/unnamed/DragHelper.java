package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.dnd.DnD;

/**
 * State of a pie slot drag: the copy of the icon in its overlay window, where the finger went
 * down and is now, and the pies it is dragged from and over. PieMenu.dispatchTouchEvent drives it.
 */
public final class DragHelper {
    public static final Interpolator interpolator = new DecelerateInterpolator();
    public static final Interpolator releaseInterpolator = new AccelerateDecelerateInterpolator();

    public ContextThemeWrapper context;
    public PieRegistry pieRegistry;
    public float touchSlop;
    /**
     * True while no drag is going on.
     */
    public boolean idle;
    /**
     * True once the finger moved past touchSlop after the long press.
     */
    public boolean started;
    public float downX, downY, rawX, rawY;
    public RelativeLayout container;
    public ImageView dragView;
    public Rect dragBounds;
    public DragState state;
    public PieMenu sourceMenu;
    public PieMenu targetMenu;

    /**
     * For a view laid out at to, coming from from.
     */
    public static AnimationSet transitionAnimation(Rect from, Rect to) {
        return DnD.createFromAnimation(from, to);
    }

    /**
     * For a view laid out at from, going to to.
     */
    public static AnimationSet moveAnimation(Rect from, Rect to) {
        return DnD.createToAnimation(from, to);
    }

    /**
     * Shifts the rectangle, keeping its size, so that it lies on the screen where it can.
     */
    public static void clampToScreen(Rect rect) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        rect.offset(Math.max(0, -rect.left), Math.max(0, -rect.top));
        rect.offset(-Math.max(0, rect.right - dm.widthPixels), -Math.max(0, rect.bottom - dm.heightPixels));
    }

    /**
     * Drops the drag: the overlay goes, the pies show their stored order again.
     */
    public void reset() {
        removeOverlay();
        if (sourceMenu != null) {
            sourceMenu.selectedItem = null;
            sourceMenu.clearItemStates();
            sourceMenu.refreshAll(false);
        }
        if (targetMenu != null && targetMenu != sourceMenu) {
            targetMenu.selectedItem = null;
            targetMenu.clearItemStates();
            targetMenu.refreshAll(false);
        }
        sourceMenu = null;
        targetMenu = null;
        state = null;
        idle = true;
        started = false;
    }

    /**
     * After a drop: the pie shows its new order and the copy flies to the dragged item's slot,
     * then its overlay goes.
     */
    public void returnToOrigin() {
        PieMenu menu = sourceMenu;
        if (menu == null || dragView == null) {
            removeOverlay();
            return;
        }
        menu.clearItemStates();
        menu.refreshAll(false);
        View target = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (state != null && menu.getChildAt(i).getTag() == state.payload) {
                target = menu.getChildAt(i);
            }
        }
        if (target == null) {
            removeOverlay();
            return;
        }
        Animation anim = moveAnimation(Utils.getBoundsOnScreen(dragView), Utils.getBoundsOnScreen(target));
        anim.setDuration(200);
        anim.setInterpolator(releaseInterpolator);
        anim.setFillAfter(true);
        anim.setAnimationListener(new AnimationEndListener(this));
        dragView.startAnimation(anim);
    }

    /**
     * Removes the overlay window of the drag copy, if there is one.
     */
    public void removeOverlay() {
        if (container != null) {
            try {
                ((WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(container);
            } catch (Exception ignored) {
            }
            container = null;
        }
    }
}
