/*
 * Reads text lines out of a buffer and supplies a lowercase hex-digit byte table, built once from
 * the same zr.a charset that readLine uses.
 */
package unnamed;

public abstract class TextLines {
   public static final byte[] hexDigits;

   // Reads a line ending at the given newline index, dropping a preceding '\r' as well.
   public static final String readLine(long newline, mo buffer) {
      // At index 0 there is no earlier byte to check for '\r'.
      if (newline > 0L) {
         long end = newline - 1L;
         if (buffer.h(end) == 13) {
            String line = buffer.r(end, zr.a);
            buffer.skip(2L);
            return line;
         }
      }

      String line = buffer.r(newline, zr.a);
      buffer.skip(1L);
      return line;
   }

   static {
      byte[] bytes = "0123456789abcdef".getBytes(zr.a);
      hexDigits = bytes;
   }
}
