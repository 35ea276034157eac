/*
 * A growable array of slots backed by an AtomicReferenceArray held in a volatile field. Reads past
 * the end return null, and writes past the end replace the array with a larger copy.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicArray {
    private volatile AtomicReferenceArray array;

    public AtomicArray(int initialCapacity) {
        this.array = new AtomicReferenceArray(initialCapacity);
    }

    /**
     * Current capacity, not the number of filled slots.
     */
    public final int getSize() {
        return this.array.length();
    }

    public final Object getSlot(int index) {
        AtomicReferenceArray array = this.array;
        if (index < array.length()) {
            return array.get(index);
        }
        return null;
    }

    public final void setSlot(int index, Slot value) {
        AtomicReferenceArray array = this.array;
        int size = array.length();
        if (index < size) {
            array.set(index, value);
            return;
        }
        // Grows to double the size, or to index + 1 if that is larger. Size 4 with index 9 gives
        // newSize 8 and capacity 10.
        int newSize = size << 1;
        int capacity = (index + 1) < newSize ? newSize : index + 1;
        AtomicReferenceArray newArray = new AtomicReferenceArray(capacity);
        for (int i = 0; i < size; i++) {
            newArray.set(i, array.get(i));
        }
        newArray.set(index, value);
        this.array = newArray;
    }
}
