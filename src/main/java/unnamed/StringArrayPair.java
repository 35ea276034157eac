/*
 * Holds a names array and a values array, stored as given.
 */
package unnamed;

public final class StringArrayPair {
	public final String[] names;
	public final String[] values;
	public StringArrayPair(String[] names, String[] values) {
		this.names = names;
		this.values = values;
	}
}
