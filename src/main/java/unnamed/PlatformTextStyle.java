/*
 * Pairs a span style and a paragraph style as a value: equals compares both through qz0.e, and
 * hashCode gives 31 * hash(spanStyle) + hash(paragraphStyle), with null counted as 0.
 */
package unnamed;

public final class PlatformTextStyle {
	public final fv1 spanStyle;
	public final vu1 paragraphStyle;
	public PlatformTextStyle(fv1 spanStyle, vu1 paragraphStyle) {
		this.spanStyle = spanStyle;
		this.paragraphStyle = paragraphStyle;
	}
	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof PlatformTextStyle)) {
			return false;
		}
		PlatformTextStyle platformStyle = (PlatformTextStyle) object;
		if (!qz0.e(paragraphStyle, platformStyle.paragraphStyle)) {
			return false;
		}
		if (!qz0.e(spanStyle, platformStyle.spanStyle)) {
			return false;
		}
		return true;
	}
	@Override
	public final int hashCode() {
		// With spanStyle null and a paragraph style hashing to 7, the result is 7.
		int result = this.spanStyle != null ? this.spanStyle.hashCode() : 0;
		result *= 31;
		if (this.paragraphStyle != null) {
			result += this.paragraphStyle.hashCode();
		}
		return result;
	}
	@Override
	public final String toString() {
		return "PlatformTextStyle(spanStyle=" + spanStyle + ", paragraphSyle=" + paragraphStyle + ")";
	}
}
