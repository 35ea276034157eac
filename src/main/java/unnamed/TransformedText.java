/*
 * Pairs an annotated text with the offset translator that maps positions in it, as an immutable
 * value with field-based equality, hash and string form.
 */
package unnamed;

public final class TransformedText {
   public final AnnotatedText text;
   public final OffsetTranslator offsetMapping;

   public TransformedText(AnnotatedText text, OffsetTranslator offsetMapping) {
      super();
      this.text = text;
      this.offsetMapping = offsetMapping;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else if(other instanceof TransformedText) {
         TransformedText that = (TransformedText)other;
         if(CoroutineLauncher.areEqual(this.text, that.text) && this.offsetMapping.equals(that.offsetMapping)) {
            return true;
         }

         result = false;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Combines the two field hashes as text times 31 plus mapping, using the same fields equals
      // compares, so equal instances hash alike.
      return this.offsetMapping.hashCode() + this.text.hashCode() * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("TransformedText(text=");
      builder.append(this.text);
      builder.append(", offsetMapping=");
      builder.append(this.offsetMapping);
      builder.append(')');
      return builder.toString();
   }
}
