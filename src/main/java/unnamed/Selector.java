/*
 * Abstract matcher: accepts tests an a1 event, and resolve maps it to k10 entries.
 */
package unnamed;

public abstract class Selector {
   public abstract boolean accepts(a1 event);

   public abstract k10[] resolve(a1 event);
}
