/*
 * Pairs a volatile PresenterHolder with a copy-on-write listener set.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
   public volatile PresenterHolder value;
   public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
