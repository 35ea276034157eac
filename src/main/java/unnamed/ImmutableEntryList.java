/*
 * Presents the entries of an ArrayImmutableMap as an indexed immutable list. Each entry is built
 * on request from the map's flat key/value array rather than stored.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends IndexedImmutableList {

    public final ArrayImmutableMap map;

    public ImmutableEntryList(ArrayImmutableMap map) {
        super((byte) 1);
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        ArrayImmutableMap map = this.map;
        // Rejects indices outside 0 to entryCount - 1.
        IndexChecks.checkElementIndex(index, map.entryCount);
        // keys and values are stored alternately
        Object k = map.keysAndValues[index << 1];
        // For index 2 the key is read from slot 4 and the value from slot 5. A null in either slot
        // throws NullPointerException.
        Objects.requireNonNull(k);
        Object v = map.keysAndValues[(index << 1) + 1];
        Objects.requireNonNull(v);
        return new AbstractMap.SimpleImmutableEntry(k, v);
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
