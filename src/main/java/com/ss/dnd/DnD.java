package com.ss.dnd;

import android.graphics.Rect;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Drag-and-drop helpers: how a drop target is chosen, and the move animations between rectangles.
 */
public class DnD {

    public interface DropTargetSelector {
        DnDClient selectDropTarget(int x, int y);
    }

    /**
     * For a view laid out at to: it starts looking as if at from and settles at to.
     */
    public static AnimationSet createFromAnimation(Rect from, Rect to) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(ratio(from.width(), to.width()), 1f, ratio(from.height(), to.height()), 1f));
        set.addAnimation(new TranslateAnimation(from.left - to.left, 0, from.top - to.top, 0));
        return set;
    }

    /**
     * For a view laid out at from: it moves and scales onto to.
     */
    public static AnimationSet createToAnimation(Rect from, Rect to) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, ratio(to.width(), from.width()), 1f, ratio(to.height(), from.height())));
        set.addAnimation(new TranslateAnimation(0, to.left - from.left, 0, to.top - from.top));
        return set;
    }

    private static float ratio(int a, int b) {
        return b == 0 ? 1f : (float) a / b;
    }
}
