/*
 * Immutable value pairing a match id and a revision number with a text; equality compares all
 * three fields.
 */
package app.pelsaren;

public final class OpeningInfo {
   public final String matchId;
   public final int revision;
   public final String text;

   public OpeningInfo(String matchId, int revision, String text) {
      this.matchId = matchId;
      this.revision = revision;
      this.text = text;
   }


   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof OpeningInfo)) {
         return false;
      } else {
         OpeningInfo that = (OpeningInfo)other;
         // Strings are compared through areEqual, so two null match ids or texts count as equal
         // here.
         if(!KotlinHelpers.areEqual(this.matchId, that.matchId)) {
            return false;
         } else if(this.revision != that.revision) {
            return false;
         } else {
            return KotlinHelpers.areEqual(this.text, that.text);
         }
      }
   }

   public int hashCode() {
      // Dereferences both strings, so hashing needs a non-null matchId and text, while equals
      // accepts nulls.
      return HashUtils.combine(this.revision, this.matchId.hashCode() * 31, 31) + this.text.hashCode();
   }

   /**
    * Renders as, for example, Opening(matchId=m1, revision=2, text=hi).
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("Opening(matchId=");
      Object matchIdValue = this.matchId;
      sb.append(matchIdValue);
      sb.append(", revision=");
      sb.append(this.revision);
      sb.append(", text=");
      sb.append(this.text);
      sb.append(")");
      return sb.toString();
   }
}
