/*
 * Live view of a FastHashMap's values: size, membership and iteration all read the backing map, so
 * the view reflects later changes to it.
 */
package unnamed;

import java.util.Iterator;

public final class MapValuesView extends AbstractCollectionView {
    public final FastHashMap map;

    public MapValuesView(FastHashMap fastHashMap) {
        this.map = fastHashMap;
    }

    @Override
    public final int getSize() {
        return this.map.count;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        HashTable mapBuilder = this.map.root;
        // Iteration begins at the map's root table, and EntryIterator is given eight PairIterator
        // instances, all built with tag 2.
        return new EntryIterator(mapBuilder, new ArrayIterator[]{new PairIterator((byte) 2), new PairIterator((byte) 2), new PairIterator((byte) 2), new PairIterator((byte) 2), new PairIterator((byte) 2), new PairIterator((byte) 2), new PairIterator((byte) 2), new PairIterator((byte) 2)});
    }
}
