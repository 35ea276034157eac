/*
 * Compiles a pattern once at construction and prints as its source; an invalid expression makes
 * the constructor throw PatternSyntaxException.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class RegexHolder implements Serializable {
   public final Pattern pattern;

   public RegexHolder(String s) {
      Pattern p = Pattern.compile(s);
      this.pattern = p;
   }

   @Override
   public final String toString() {
      String string = this.pattern.toString();
      return string;
   }
}
