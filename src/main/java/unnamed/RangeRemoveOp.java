/*
 * Slot-table operation that removes the last count slots of the writer's current parent group. It
 * first walks those slots, forgetting remembered holders through the tracker and releasing
 * releasable nodes. It then checks the range, removes the slots, and moves the writer's current
 * slot back when it lay inside the group.
 */
package unnamed;

public final class RangeRemoveOp extends SlotOperation {

    public static final RangeRemoveOp instance;

    static {
        instance = new RangeRemoveOp(1, 0, 2);
    }

    @Override
    public void apply(OperationArgs args, NodeApplier applier, SlotTableWriter writer, LifecycleTracker tracker, ErrorContext errorContext) {
        String message = "Check failed";
        int count = args.getInt(0);
        int index = writer.parent;
        int start = writer.slotsStart(writer.groups, writer.groupAddress(index));
        int end = writer.slotsEnd(writer.groups, writer.groupAddress(index + 1));
        // Starting at max(start, end - count) keeps the loop inside the group: with start 10, end
        // 14 and count 6 it visits only 10 through 13.
        for(int i = Math.max(start, end - count); i < end; ++i) {
            Object obj = writer.slots[writer.slotAddress(i)];
            if(obj instanceof RememberedHolder) {
                tracker.forget(((RememberedHolder)obj));
            }
            else if(obj instanceof ReleasableNode) {
                ((ReleasableNode)obj).release();
            }
        }
        // A count of zero or less visits nothing in the loop above, since end - count is then at
        // least end; it is rejected here.
        if(count <= 0) {
            Checks.fail(message);
        }
        index = writer.parent;
        int groupStart = writer.slotsStart(writer.groups, writer.groupAddress(index));
        end = writer.slotsEnd(writer.groups, writer.groupAddress(index + 1)) - count;
        if(end < groupStart) {
            Checks.fail(message);
        }
        writer.removeSlots(end, count, index);
        int slot = writer.currentSlot;
        if(slot >= groupStart) {
            writer.currentSlot = slot - count;
        }
    }

    public RangeRemoveOp(int first, int second, int third) {
        super(first, second, third);
    }
}
