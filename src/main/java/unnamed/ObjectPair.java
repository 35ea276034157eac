/*
 * Holds two objects as a value: equals compares both through qz0.e, and hashCode gives 31 *
 * hash(first) + hash(second), with null counted as 0.
 */
package unnamed;

public final class ObjectPair {
	public final Object first;
	public final Object second;
	public ObjectPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
	public final boolean matches(Object first, Object second) {
		// Both arguments must be non-null because equals is called on them; the stored fields may
		// be null.
		return first.equals(this.first) && second.equals(this.second);
	}
	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof ObjectPair) {
			ObjectPair pair = (ObjectPair) obj;
			return qz0.e(first, pair.first) && qz0.e(second, pair.second);
		}
		return false;
	}
	@Override
	public final int hashCode() {
		int result = first != null ? first.hashCode() : 0;
		result *= 31;
		result += second != null ? second.hashCode() : 0;
		return result;
	}
}
