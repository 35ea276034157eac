package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * What a pie drag carries: the dragged PanelItem and a weak reference to its snapshot.
 */
public final class DragState {
    public Object payload;
    public WeakReference<Drawable> drawable;
}
