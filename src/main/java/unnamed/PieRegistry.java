package unnamed;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The attached pie menus a drag can drop on, held weakly, newest first, and a scratch location
 * array for the hit test.
 */
public final class PieRegistry {
    public LinkedList<WeakReference<PieMenu>> menus;
    public int[] location;

    /**
     * Drops the given menu and every collected reference; null drops only the collected ones.
     */
    public void prune(PieMenu menu) {
        Iterator<WeakReference<PieMenu>> itr = menus.iterator();
        while (itr.hasNext()) {
            PieMenu m = itr.next().get();
            if (m == null || m == menu) {
                itr.remove();
            }
        }
    }
}
