package unnamed;

public final class EntryIterator extends ArrayIterator {
    public final ArrayMap map;
    @Override
    public final Object next() {
        // Keys and values are stored interleaved in the array
        Object key = this.array[this.index];
        Object val = this.array[this.index + 1];
        // Each entry takes two slots, so the index must start even to stay on a key.
        this.index += 2;
        return new MapEntry(this.map, key, val);
    }

    public EntryIterator(ArrayMap map) {
        this.map = map;
    }
}
