/*
 * Presents a SnapshotMap as a Set of its entries (mode 0), keys (mode 1) or values (any other
 * mode), forwarding reads, size, clear and single removals to the map. Adding is rejected in every
 * mode. Value-based bulk removals, entry retainAll and key retainAll all use one pattern. They
 * read the persistent FrozenMap and its modification count under ObjectsUtils.syncLock, apply
 * removals to a builder, and commit through SnapshotMap.attemptUpdate under SnapshotSupport.lock.
 * The whole sequence repeats while the commit reports false. Iterators walk the persistent state
 * read when iterator() is called.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Set view of a {@link SnapshotMap}: its entries (mode 0), its keys (mode 1) or its values (any other mode).
 */
public final class MapCollectionView implements Set, MutableCollectionMarker {
    /**
     * 0 selects entries, 1 keys; any other value means values, and iterator() passes it on as 2.
     */
    public final int mode;
    public final SnapshotMap map;

    public MapCollectionView(SnapshotMap map, int mode) {
        this.mode = mode;
        this.map = map;
    }

    /**
     * Removes every entry whose key is not in the given collection.
     */
    private boolean retainKeys(Collection collection) {
        // The collection becomes a set once, before the loop, so retries reuse it. For {a=1, b=2,
        // c=3} and keys [a, c], b is removed and true returned; if every key is kept, the built
        // map equals current and false is returned without committing.
        Set set = CollectionUtils.toSet(collection);
        SnapshotMap map = this.map;
        boolean changed = false;
        boolean committed;
        // Retries until the updated state is committed
        do {
            FrozenMap current;
            int modification;
            synchronized (ObjectsUtils.syncLock) {
                // Record state and modification count are read together under the lock, so the
                // count matches the state the builder starts from.
                MapStateRecord record = (MapStateRecord) SnapshotSupport.current(map.firstRecord);
                current = record.persistent;
                modification = record.modification;
            }
            // Entries are checked from map.entries while removals go into a builder over the
            // captured state; the map itself changes only at the commit.
            FrozenMapBuilder builder = current.builder();
            Iterator iterator = map.entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!set.contains(entry.getKey())) {
                    builder.remove(entry.getKey());
                    changed = true;
                }
            }
            FrozenMap updated = builder.build();
            // Nothing was removed, so the method returns without writing and no snapshot write is
            // reported.
            if (ObjectsUtils.equal(updated, current)) {
                return changed;
            }
            SnapshotHandle snapshot;
            // The writable record for the current snapshot is obtained and the commit attempted
            // under SnapshotSupport.lock; attemptUpdate receives the count read at the top, and a
            // false result restarts the loop on fresh state.
            synchronized (SnapshotSupport.lock) {
                snapshot = SnapshotSupport.currentSnapshot();
                committed = SnapshotMap.attemptUpdate(map, (MapStateRecord) SnapshotSupport.writableRecord(map.firstRecord, map, snapshot), modification, updated);
            }
            // Runs after the lock is released, on every pass, whether or not the commit succeeded.
            SnapshotSupport.notifyWrite(snapshot, map);
        } while (!committed);
        return changed;
    }

    @Override
    public final boolean add(Object element) {
        // Every mode rejects additions through ObjectsUtils.unsupported(), so the view can only
        // read or shrink the map.
        switch (this.mode) {
            case 0:
                ObjectsUtils.unsupported();
                throw null;
            case 1:
                ObjectsUtils.unsupported();
                throw null;
            default:
                ObjectsUtils.unsupported();
                throw null;
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                ObjectsUtils.unsupported();
                throw null;
            case 1:
                ObjectsUtils.unsupported();
                throw null;
            default:
                ObjectsUtils.unsupported();
                throw null;
        }
    }

    @Override
    public final void clear() {
        // Clearing any of the three views empties the underlying map.
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.mode) {
            case 0:
                // Accepts a Map.Entry that is not a ReadOnlyMarker, or is one but also a
                // MutableEntryMarker; its value must then equal the map's value for its key by
                // ObjectsUtils.equal.
                if (element instanceof Map.Entry && (!(element instanceof ReadOnlyMarker) || element instanceof MutableEntryMarker)) {
                    Map.Entry entry = (Map.Entry) element;
                    return ObjectsUtils.equal(this.map.get(entry.getKey()), entry.getValue());
                }
                return false;
            case 1:
                return this.map.containsKey(element);
            default:
                return this.map.containsValue(element);
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        switch (this.mode) {
            case 0: {
                // An empty collection is always contained; otherwise the first missing element
                // ends the check with false.
                if (collection.isEmpty()) {
                    return true;
                }
                for (Object element : collection) {
                    if (!contains(element)) {
                        return false;
                    }
                }
                return true;
            }
            case 1: {
                if (collection.isEmpty()) {
                    return true;
                }
                for (Object element : collection) {
                    if (!this.map.containsKey(element)) {
                        return false;
                    }
                }
                return true;
            }
            default: {
                if (collection.isEmpty()) {
                    return true;
                }
                for (Object element : collection) {
                    if (!this.map.containsValue(element)) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                // All modes iterate the entry set of the persistent state read here; the mode
                // passed to EntryIterator picks entries, keys or values.
                return new EntryIterator(this.map, this.map.readState().persistent.entrySet().iterator(), 0);
            case 1:
                return new EntryIterator(this.map, this.map.readState().persistent.entrySet().iterator(), 1);
            default:
                return new EntryIterator(this.map, this.map.readState().persistent.entrySet().iterator(), 2);
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch (this.mode) {
            case 0:
                // Entries pass the same marker test as contains, but removal is by key alone, so
                // (a, 99) removes a even when a maps to 1.
                return element instanceof Map.Entry && (!(element instanceof ReadOnlyMarker) || element instanceof MutableEntryMarker)
                        && this.map.remove(((Map.Entry) element).getKey()) != null;
            case 1:
                return this.map.remove(element) != null;
            default:
                // Values are found by a linear scan of map.entries; only the first match is
                // removed, so removing 1 from {a=1, b=1} drops just a.
                Iterator iterator = this.map.entries.iterator();

                Object found = null;
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (ObjectsUtils.equal(((Map.Entry) candidate).getValue(), element)) {
                        found = candidate;
                        break;
                    }
                }

                Map.Entry entry = (Map.Entry) found;
                if (entry != null) {
                    this.map.remove(entry.getKey());
                }

                return entry != null;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 0: {
                boolean changed = false;
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    // Every element is cast to Map.Entry and removed by key only, without the
                    // marker test that remove applies.
                    Map.Entry element = (Map.Entry) iterator.next();
                    // The remove call sits before || changed so it runs for every element even
                    // once changed is true.
                    changed = this.map.remove(element.getKey()) != null || changed;
                }
                return changed;
            }
            case 1: {
                boolean changed = false;
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    changed = this.map.remove(element) != null || changed;
                }
                return changed;
            }
            default: {
                // Removes every entry whose value is in the collection, e.g. [1] on {a=1, b=1,
                // c=2} leaves {c=2}, committed as one update.
                Set set = CollectionUtils.toSet(collection);
                SnapshotMap map = this.map;
                boolean changed = false;
                boolean committed;
                // Retries until the updated state is committed
                do {
                    FrozenMap current;
                    int modification;
                    synchronized (ObjectsUtils.syncLock) {
                        MapStateRecord record = (MapStateRecord) SnapshotSupport.current(map.firstRecord);
                        current = record.persistent;
                        modification = record.modification;
                    }
                    FrozenMapBuilder builder = current.builder();
                    Iterator iterator = map.entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (set.contains(entry.getValue())) {
                            builder.remove(entry.getKey());
                            changed = true;
                        }
                    }
                    FrozenMap updated = builder.build();
                    if (ObjectsUtils.equal(updated, current)) {
                        return changed;
                    }
                    SnapshotHandle snapshot;
                    synchronized (SnapshotSupport.lock) {
                        snapshot = SnapshotSupport.currentSnapshot();
                        committed = SnapshotMap.attemptUpdate(map, (MapStateRecord) SnapshotSupport.writableRecord(map.firstRecord, map, snapshot), modification, updated);
                    }
                    SnapshotSupport.notifyWrite(snapshot, map);
                } while (!committed);
                return changed;
            }
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0: {
                // The given entries are copied into a LinkedHashMap with at least 16 slots for key
                // lookups; a later duplicate key replaces an earlier one, so [(a,1),(a,2)] keeps a
                // only if it maps to 2.
                int capacity = MapUtils.mapCapacity(IterableUtils.sizeOrDefault(collection));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                LinkedHashMap retained = new LinkedHashMap(initialCapacity);
                for (Object element : collection) {
                    Map.Entry entry = (Map.Entry) element;
                    retained.put(entry.getKey(), entry.getValue());
                }
                SnapshotMap map = this.map;
                boolean changed = false;
                boolean committed;
                // Retries until the updated state is committed
                do {
                    FrozenMap current;
                    int modification;
                    synchronized (ObjectsUtils.syncLock) {
                        MapStateRecord record = (MapStateRecord) SnapshotSupport.current(map.firstRecord);
                        current = record.persistent;
                        modification = record.modification;
                    }
                    FrozenMapBuilder builder = current.builder();
                    Iterator iterator = map.entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // An entry survives only when its key is present and its value matches;
                        // {a=1, b=2} retaining [(a,1),(b,5)] loses b.
                        if (retained.containsKey(entry.getKey()) && ObjectsUtils.equal(retained.get(entry.getKey()), entry.getValue())) {
                            continue;
                        }
                        builder.remove(entry.getKey());
                        changed = true;
                    }
                    FrozenMap updated = builder.build();
                    if (ObjectsUtils.equal(updated, current)) {
                        return changed;
                    }
                    SnapshotHandle snapshot;
                    synchronized (SnapshotSupport.lock) {
                        snapshot = SnapshotSupport.currentSnapshot();
                        committed = SnapshotMap.attemptUpdate(map, (MapStateRecord) SnapshotSupport.writableRecord(map.firstRecord, map, snapshot), modification, updated);
                    }
                    SnapshotSupport.notifyWrite(snapshot, map);
                } while (!committed);
                return changed;
            }
            case 1:
                return retainKeys(collection);
            default: {
                // Removes every entry whose value is not in the collection; an empty collection
                // removes them all.
                Set set = CollectionUtils.toSet(collection);
                SnapshotMap map = this.map;
                boolean changed = false;
                boolean committed;
                // Retries until the updated state is committed
                do {
                    FrozenMap current;
                    int modification;
                    synchronized (ObjectsUtils.syncLock) {
                        MapStateRecord record = (MapStateRecord) SnapshotSupport.current(map.firstRecord);
                        current = record.persistent;
                        modification = record.modification;
                    }
                    FrozenMapBuilder builder = current.builder();
                    Iterator iterator = map.entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (!set.contains(entry.getValue())) {
                            builder.remove(entry.getKey());
                            changed = true;
                        }
                    }
                    FrozenMap updated = builder.build();
                    if (ObjectsUtils.equal(updated, current)) {
                        return changed;
                    }
                    SnapshotHandle snapshot;
                    synchronized (SnapshotSupport.lock) {
                        snapshot = SnapshotSupport.currentSnapshot();
                        committed = SnapshotMap.attemptUpdate(map, (MapStateRecord) SnapshotSupport.writableRecord(map.firstRecord, map, snapshot), modification, updated);
                    }
                    SnapshotSupport.notifyWrite(snapshot, map);
                } while (!committed);
                return changed;
            }
        }
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final Object[] toArray() {
        // Built from this view's own iterator by ArrayUtils, so the elements are entries, keys or
        // values according to the mode.
        return ArrayUtils.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return ArrayUtils.toArray(this, array);
    }
}
