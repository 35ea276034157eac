/*
 * Snapshot-aware mutable float state that can be written to a Parcel. Reads resolve the record
 * visible to the current snapshot through SnapshotUtils.readRecord. Writes get a writable record
 * under SnapshotUtils.lock and then notify the snapshot. Merging accepts concurrent changes only
 * when both sides hold the same float.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFloatState extends StateObjectBase implements Parcelable, ValueState, DerivedValueState, ColorState {
    public FloatStateRecord state;
    /**
     * The first record carries the current snapshot's id; outside a RootSnapshot, a second record
     * with id 1 and the same value is chained after it.
     */
    public ParcelableFloatState(float value) {
        SnapshotHandle c = SnapshotUtils.currentSnapshot();
        FloatStateRecord statex = new FloatStateRecord(value, c.getId());
        if (!(c instanceof RootSnapshot)) {
            statex.next = new FloatStateRecord(value, 1L);
        }
        this.state = statex;
    }

    public static final Parcelable.Creator<ParcelableFloatState> CREATOR = new FloatStateCreator((byte) 17);

    @Override
    public final MutationPolicy getMutationPolicy() {
        return ComposerEmpty.defaultPolicy;
    }

    @Override
    public final SnapshotRecord getFirstRecord() {
        return this.state;
    }

    @Override
    public final SnapshotRecord mergeRecords(SnapshotRecord record, SnapshotRecord derivedState, SnapshotRecord result) {
        FloatStateRecord statex = (FloatStateRecord) derivedState;
        FloatStateRecord statex2 = (FloatStateRecord) result;
        // Conflicting writes merge only when both records hold the same float, in which case that
        // record is returned; otherwise null reports that they cannot merge.
        return statex.value == statex2.value ? derivedState : null;
    }

    @Override
    public final void setFirstRecord(SnapshotRecord record) {
        FloatStateRecord value2 = (FloatStateRecord) record;
        this.state = value2;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final float getFloatValue() {
        FloatStateRecord floatStateRecord = (FloatStateRecord) SnapshotUtils.readRecord(this.state, this);
        return floatStateRecord.value;
    }

    @Override // unnamed.ValueState
    public final Object getValue() {
        return Float.valueOf(getFloatValue());
    }

    public final void setFloatValue(float value) {
        FloatStateRecord statex = (FloatStateRecord) SnapshotUtils.currentRecord(this.state);
        // Writing the value already visible returns early, so no record is created and no write is
        // notified.
        if (statex.value == value) {
            return;
        }
        FloatStateRecord statex2 = this.state;
        SnapshotHandle c;
        synchronized (SnapshotUtils.lock) {
            c = SnapshotUtils.currentSnapshot();
            FloatStateRecord derived = (FloatStateRecord) SnapshotUtils.writableRecord(statex2, this, c, statex);
            derived.value = value;
        }
        // Notification runs after the lock is released, against the snapshot captured inside it.
        SnapshotUtils.notifyWrite(c, this);
    }

    @Override // unnamed.ValueState
    public final void setValue(Object value) {
        setFloatValue(((Number) value).floatValue());
    }

    @Override
    public final String toString() {
        FloatStateRecord floatStateRecord = (FloatStateRecord) SnapshotUtils.currentRecord(this.state);
        return "MutableFloatState(value=" + floatStateRecord.value + ")@" + hashCode();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the float visible now is written, not the record chain.
        parcel.writeFloat(getFloatValue());
    }
}
