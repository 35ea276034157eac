/*
 * Builds, once at class load, the 64-byte standard Base64 alphabet, which ends with the symbols +
 * and /.
 */
package unnamed;

public abstract class Base64Tables {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteStrings companion = ByteStrings.INSTANCE;
        STANDARD_ALPHABET =
                ColumnKeys.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        ColumnKeys.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
