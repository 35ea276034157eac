package unnamed;

public abstract class HexDigits {
    /**
     * Index by a nibble value 0 to 15. The digits are lowercase, so 11 gives 'b'.
     */
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(or.a);

    /**
     * Reads {@code byteIndex} bytes as a line and consumes the line break, which is
     * either \n or \r\n.
     */
    public static final String readLine(long byteIndex, zn source) {
        String s;
        // For "ab\r\n" with byteIndex 3, byte 2 is 13, so "ab" is read and 2 bytes are skipped.
        if (byteIndex > 0 && source.h(byteIndex - 1) == 13) {
            s = source.u(byteIndex - 1, or.a);
            source.v(2L);
        } else {
            s = source.u(byteIndex, or.a);
            source.v(1L);
        }
        return s;
    }
}
