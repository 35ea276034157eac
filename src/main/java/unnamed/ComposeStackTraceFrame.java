/*
 * Holds one stack frame as a group key and an optional group offset, with equality and hashing
 * over those two fields. The constructor's sourceInfo argument is not stored, so equals, hashCode
 * and toString all treat it as null.
 */
package unnamed;

public final class ComposeStackTraceFrame {
	public final int groupKey;
	public final Integer groupOffset;
	public ComposeStackTraceFrame(int groupKey, fm0 sourceInfo, Integer groupOffset) {
		this.groupKey = groupKey;
		this.groupOffset = groupOffset;
	}
	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof ComposeStackTraceFrame)) {
			return false;
		}
		ComposeStackTraceFrame frame = (ComposeStackTraceFrame) object;
		if (groupKey != frame.groupKey) {
			return false;
		}
		if (!qz0.e(null, null)) {
			return false;
		}
		if (!qz0.e(groupOffset, frame.groupOffset)) {
			return false;
		}
		return true;
	}
	@Override
	public final int hashCode() {
		int result = Integer.hashCode(this.groupKey);
		// sourceInfo is always null and adds nothing
		result *= 31;
		// The two multiplications by 31 with nothing added between them leave the place of the
		// null sourceInfo; key 1 with no offset hashes to 961.
		result *= 31;
		if (this.groupOffset != null) {
			result += groupOffset.hashCode();
		}
		return result;
	}
	@Override
	public final String toString() {
		return "ComposeStackTraceFrame(groupKey=" + groupKey + ", sourceInfo=" + null + ", groupOffset=" + groupOffset + ")";
	}
}
