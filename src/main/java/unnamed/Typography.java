/*
 * Groups the thirty text styles of a type scale: fifteen regular styles (display, headline, title,
 * body and label, each in large, medium and small), plus an emphasized variant of each. The
 * no-argument constructor fills the regular fields from the TextStyles constants and points each
 * emphasized field at its regular counterpart. equals, hashCode and toString each visit all thirty
 * fields in the same order. Adding or removing a style therefore means changing the field list,
 * the constructor and all three methods together.
 */
package unnamed;

public final class Typography
{
	/**
	 * Fields are declared out of the scale's order. The constructor, equals, hashCode and toString
	 * use display, headline, title, body, label order, regular before emphasized, and that order
	 * is the one that matters.
	 */
	public final TextStyle displayMedium;
	public final TextStyle headlineSmall;
	
	public final TextStyle titleLarge;
	public final TextStyle titleSmall;
	public final TextStyle bodyMedium;
	public final TextStyle labelSmall;
	
	/**
	 * Emphasized fields start as the very same object as their regular counterpart, not a copy.
	 */
	public final TextStyle headlineLargeEmphasized;
	public final TextStyle headlineSmallEmphasized;
	public final TextStyle titleMediumEmphasized;
	public final TextStyle titleSmallEmphasized;
	
	public final TextStyle bodyLargeEmphasized;
	public final TextStyle bodyMediumEmphasized;
	public final TextStyle bodySmallEmphasized;
	public final TextStyle labelSmallEmphasized;
	
	public final TextStyle headlineLarge;
	public final TextStyle headlineMedium;
	
	public final TextStyle titleMedium;

	public final TextStyle bodyLarge;
	
	public final TextStyle bodySmall;
	
	public final TextStyle labelLarge;
	public final TextStyle labelMedium;

	
	public final TextStyle displayLargeEmphasized;
	public final TextStyle displayMediumEmphasized;
	public final TextStyle displaySmallEmphasized;
	/**
	 * displayLarge is hashed with a direct hashCode call, so it must be non-null for hashCode to
	 * work.
	 */
	public final TextStyle displayLarge;
	public final TextStyle displaySmall;
	
	public final TextStyle headlineMediumEmphasized;

	public final TextStyle titleLargeEmphasized;

	public final TextStyle labelMediumEmphasized;
	public final TextStyle labelLargeEmphasized;

	/**
	 * Compares field by field and returns false at the first style that differs, checking regular
	 * styles before emphasized ones.
	 */
	@Override
	public final boolean equals(Object obj)
	{
		// The same reference short-circuits all thirty comparisons.
		if(this == obj) {
			return true;
		}
		// Rejects null and other types before any cast to Typography.
		if(!(obj instanceof Typography)) {
			return false;
		}
		// Each style is compared through Equality.areEqual rather than a direct equals call on
		// this object's field.
		if(!Equality.areEqual(this.displayLarge, ((Typography)obj).displayLarge)) {
			return false;
		}
		if(!Equality.areEqual(this.displayMedium, ((Typography)obj).displayMedium)) {
			return false;
		}
		if(!Equality.areEqual(this.displaySmall, ((Typography)obj).displaySmall)) {
			return false;
		}
		if(!Equality.areEqual(this.headlineLarge, ((Typography)obj).headlineLarge)) {
			return false;
		}
		if(!Equality.areEqual(this.headlineMedium, ((Typography)obj).headlineMedium)) {
			return false;
		}
		if(!Equality.areEqual(this.headlineSmall, ((Typography)obj).headlineSmall)) {
			return false;
		}
		if(!Equality.areEqual(this.titleLarge, ((Typography)obj).titleLarge)) {
			return false;
		}
		if(!Equality.areEqual(this.titleMedium, ((Typography)obj).titleMedium)) {
			return false;
		}
		if(!Equality.areEqual(this.titleSmall, ((Typography)obj).titleSmall)) {
			return false;
		}
		if(!Equality.areEqual(this.bodyLarge, ((Typography)obj).bodyLarge)) {
			return false;
		}
		if(!Equality.areEqual(this.bodyMedium, ((Typography)obj).bodyMedium)) {
			return false;
		}
		if(!Equality.areEqual(this.bodySmall, ((Typography)obj).bodySmall)) {
			return false;
		}
		if(!Equality.areEqual(this.labelLarge, ((Typography)obj).labelLarge)) {
			return false;
		}
		if(!Equality.areEqual(this.labelMedium, ((Typography)obj).labelMedium)) {
			return false;
		}
		if(!Equality.areEqual(this.labelSmall, ((Typography)obj).labelSmall)) {
			return false;
		}
		// Emphasized styles are compared in their own right, so two instances with equal regular
		// styles but different emphasized ones are unequal.
		if(!Equality.areEqual(this.displayLargeEmphasized, ((Typography)obj).displayLargeEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.displayMediumEmphasized, ((Typography)obj).displayMediumEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.displaySmallEmphasized, ((Typography)obj).displaySmallEmphasized)) {
			return false;
		}
		// Headline through label emphasized styles follow in the same size order as the regular
		// block.
		if(!Equality.areEqual(this.headlineLargeEmphasized, ((Typography)obj).headlineLargeEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.headlineMediumEmphasized, ((Typography)obj).headlineMediumEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.headlineSmallEmphasized, ((Typography)obj).headlineSmallEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.titleLargeEmphasized, ((Typography)obj).titleLargeEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.titleMediumEmphasized, ((Typography)obj).titleMediumEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.titleSmallEmphasized, ((Typography)obj).titleSmallEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.bodyLargeEmphasized, ((Typography)obj).bodyLargeEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.bodyMediumEmphasized, ((Typography)obj).bodyMediumEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.bodySmallEmphasized, ((Typography)obj).bodySmallEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.labelLargeEmphasized, ((Typography)obj).labelLargeEmphasized)) {
			return false;
		}
		if(!Equality.areEqual(this.labelMediumEmphasized, ((Typography)obj).labelMediumEmphasized)) {
			return false;
		}
		// This is the last check; reaching the else means all thirty styles matched.
		if(!Equality.areEqual(this.labelSmallEmphasized, ((Typography)obj).labelSmallEmphasized)) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Folds the thirty style hashes with multiplier 31, in the same field order as equals.
	 */
	@Override
	public final int hashCode()
	{
		// The seed is displayLarge's hash already multiplied by 31, so the first accumulate call
		// starts from that product.
		int hash = this.displayLarge.hashCode() * 31;
		// Each of the 28 accumulate calls takes the next style, the running hash and the
		// multiplier 31, and its result becomes the new running hash.
		hash = Hashing.accumulate(this.displayMedium, hash, 31);
		hash = Hashing.accumulate(this.displaySmall, hash, 31);
		hash = Hashing.accumulate(this.headlineLarge, hash, 31);
		hash = Hashing.accumulate(this.headlineMedium, hash, 31);
		hash = Hashing.accumulate(this.headlineSmall, hash, 31);
		hash = Hashing.accumulate(this.titleLarge, hash, 31);
		hash = Hashing.accumulate(this.titleMedium, hash, 31);
		hash = Hashing.accumulate(this.titleSmall, hash, 31);
		hash = Hashing.accumulate(this.bodyLarge, hash, 31);
		hash = Hashing.accumulate(this.bodyMedium, hash, 31);
		hash = Hashing.accumulate(this.bodySmall, hash, 31);
		hash = Hashing.accumulate(this.labelLarge, hash, 31);
		hash = Hashing.accumulate(this.labelMedium, hash, 31);
		hash = Hashing.accumulate(this.labelSmall, hash, 31);
		// From here the emphasized styles are folded in; since they default to the same objects as
		// the regular ones, a default instance mixes each style into the hash twice.
		hash = Hashing.accumulate(this.displayLargeEmphasized, hash, 31);
		hash = Hashing.accumulate(this.displayMediumEmphasized, hash, 31);
		hash = Hashing.accumulate(this.displaySmallEmphasized, hash, 31);
		hash = Hashing.accumulate(this.headlineLargeEmphasized, hash, 31);
		hash = Hashing.accumulate(this.headlineMediumEmphasized, hash, 31);
		hash = Hashing.accumulate(this.headlineSmallEmphasized, hash, 31);
		hash = Hashing.accumulate(this.titleLargeEmphasized, hash, 31);
		hash = Hashing.accumulate(this.titleMediumEmphasized, hash, 31);
		hash = Hashing.accumulate(this.titleSmallEmphasized, hash, 31);
		hash = Hashing.accumulate(this.bodyLargeEmphasized, hash, 31);
		hash = Hashing.accumulate(this.bodyMediumEmphasized, hash, 31);
		hash = Hashing.accumulate(this.bodySmallEmphasized, hash, 31);
		hash = Hashing.accumulate(this.labelLargeEmphasized, hash, 31);
		hash = Hashing.accumulate(this.labelMediumEmphasized, hash, 31);
		// labelSmallEmphasized is added without a final accumulate step, so its hash enters
		// unmultiplied, and it must be non-null.
		return this.labelSmallEmphasized.hashCode() + hash;
	}
	
	/**
	 * Builds a one-line dump naming every field with its style's own string form, in equals order.
	 */
	@Override
	public final String toString()
	{
	    // Starts with the class name and the first field; each later field is preceded by its name
	    // and separator.
	    StringBuilder sb = new StringBuilder("Typography(displayLarge=");
		sb.append(this.displayLarge);
		sb.append(", displayMedium=");
		sb.append(this.displayMedium);
		sb.append(",displaySmall=");
		sb.append(this.displaySmall);
		sb.append(", headlineLarge=");
		sb.append(this.headlineLarge);
		sb.append(", headlineMedium=");
		sb.append(this.headlineMedium);
		sb.append(", headlineSmall=");
		sb.append(this.headlineSmall);
		sb.append(", titleLarge=");
		sb.append(this.titleLarge);
		sb.append(", titleMedium=");
		sb.append(this.titleMedium);
		sb.append(", titleSmall=");
		sb.append(this.titleSmall);
		sb.append(", bodyLarge=");
		sb.append(this.bodyLarge);
		sb.append(", bodyMedium=");
		sb.append(this.bodyMedium);
		sb.append(", bodySmall=");
		sb.append(this.bodySmall);
		sb.append(", labelLarge=");
		sb.append(this.labelLarge);
		sb.append(", labelMedium=");
		sb.append(this.labelMedium);
		sb.append(", labelSmall=");
		sb.append(this.labelSmall);
		sb.append(", displayLargeEmphasized=");
		sb.append(this.displayLargeEmphasized);
		sb.append(", displayMediumEmphasized=");
		sb.append(this.displayMediumEmphasized);
		sb.append(", displaySmallEmphasized=");
		sb.append(this.displaySmallEmphasized);
		sb.append(", headlineLargeEmphasized=");
		sb.append(this.headlineLargeEmphasized);
		sb.append(", headlineMediumEmphasized=");
		sb.append(this.headlineMediumEmphasized);
		sb.append(", headlineSmallEmphasized=");
		sb.append(this.headlineSmallEmphasized);
		sb.append(", titleLargeEmphasized=");
		sb.append(this.titleLargeEmphasized);
		sb.append(", titleMediumEmphasized=");
		sb.append(this.titleMediumEmphasized);
		sb.append(", titleSmallEmphasized=");
		sb.append(this.titleSmallEmphasized);
		sb.append(", bodyLargeEmphasized=");
		sb.append(this.bodyLargeEmphasized);
		sb.append(", bodyMediumEmphasized=");
		sb.append(this.bodyMediumEmphasized);
		sb.append(", bodySmallEmphasized=");
		sb.append(this.bodySmallEmphasized);
		sb.append(", labelLargeEmphasized=");
		sb.append(this.labelLargeEmphasized);
		sb.append(", labelMediumEmphasized=");
		sb.append(this.labelMediumEmphasized);
		sb.append(", labelSmallEmphasized=");
		sb.append(this.labelSmallEmphasized);
		// Closes the dump after the last emphasized field.
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * All fields are final, so an instance keeps these styles for its whole life.
	 */
	public Typography()
	{
		// Regular styles come straight from the shared TextStyles constants, so every instance
		// refers to the same fifteen objects.
		this.displayLarge = TextStyles.DisplayLarge;
		this.displayMedium = TextStyles.DisplayMedium;
		this.displaySmall = TextStyles.DisplaySmall;
		this.headlineLarge = TextStyles.HeadlineLarge;
		this.headlineMedium = TextStyles.HeadlineMedium;
		this.headlineSmall = TextStyles.HeadlineSmall;
		this.titleLarge = TextStyles.TitleLarge;
		this.titleMedium = TextStyles.TitleMedium;
		this.titleSmall = TextStyles.TitleSmall;
		this.bodyLarge = TextStyles.BodyLarge;
		this.bodyMedium = TextStyles.BodyMedium;
		this.bodySmall = TextStyles.BodySmall;
		this.labelLarge = TextStyles.LabelLarge;
		this.labelMedium = TextStyles.LabelMedium;
		this.labelSmall = TextStyles.LabelSmall;
		// Emphasized styles default to the regular ones
		this.displayLargeEmphasized = this.displayLarge;
		// Each emphasized field takes the regular field assigned just above, so the regular
		// assignments must stay before these lines.
		this.displayMediumEmphasized = this.displayMedium;
		this.displaySmallEmphasized = this.displaySmall;
		this.headlineLargeEmphasized = this.headlineLarge;
		this.headlineMediumEmphasized = this.headlineMedium;
		this.headlineSmallEmphasized = this.headlineSmall;
		this.titleLargeEmphasized = this.titleLarge;
		this.titleMediumEmphasized = this.titleMedium;
		this.titleSmallEmphasized = this.titleSmall;
		this.bodyLargeEmphasized = this.bodyLarge;
		this.bodyMediumEmphasized = this.bodyMedium;
		this.bodySmallEmphasized = this.bodySmall;
		this.labelLargeEmphasized = this.labelLarge;
		this.labelMediumEmphasized = this.labelMedium;
		// After this line no field is null unless a TextStyles constant is.
		this.labelSmallEmphasized = this.labelSmall;
	}
}
