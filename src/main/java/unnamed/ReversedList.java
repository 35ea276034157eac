/*
 * Read-only view that shows a backing list in reverse order without copying it, so reads follow
 * later changes to that list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ReversedList extends AbstractReadList {
    public final List items;

    public ReversedList(List list) {
        super(0);
        list.getClass();
        this.items = list;
    }

    @Override
    public final int getSize() {
        return items.size();
    }

    @Override
    public final Object get(int i) {
        int lastIndex = ListBuilder.lastIndex(this);
        // Index i maps to lastIndex - i; for five items, get(0) reads items.get(4), and any index
        // outside 0..lastIndex throws.
        if (i >= 0 && i <= lastIndex) {
            return items.get(lastIndex - i);
        }
        throw new IndexOutOfBoundsException("Element index " + i + " must be in range [" + new IndexRange(0, lastIndex, 1) + "].");
    }

    @Override
    public final Iterator iterator() {
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReversedListIterator(this, i);
    }
}
