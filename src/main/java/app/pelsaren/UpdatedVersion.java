/*
 * Holds three values, a JSON string, an int version and an etag, and bases equality, hashing and
 * text form on all three.
 */
package app.pelsaren;

public final class UpdatedVersion extends AppUtils {
   public final String json;
   public final int version;
   public final String etag;

   public UpdatedVersion(String json, int version, String etag) {
      this.json = json;
      this.version = version;
      this.etag = etag;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpdatedVersion)) {
         return false;
      } else {
         UpdatedVersion updated = (UpdatedVersion)other;
         // Checks run in the order json, version, etag, and the first mismatch returns false.
         if (!d10.e(this.json, updated.json)) {
            return false;
         } else if (this.version != updated.version) {
            return false;
         } else {
            return d10.e(this.etag, updated.etag);
         }
      }
   }

   @Override
   public final int hashCode() {
      // json and etag are dereferenced directly here, so hashCode needs both to be non-null.
      return this.etag.hashCode() + HashUtils.combineHash(this.version, this.json.hashCode() * 31, 31);
   }

   @Override
   public final String toString() {
      // The text begins with Updated( rather than the class name; the etag and the closing
      // parenthesis are handed to HashUtils.finish to complete it.
      StringBuilder builder = new StringBuilder("Updated(json=").append(this.json).append(", version=").append(this.version).append(", etag=");
      return HashUtils.finish(builder, this.etag, ")");
   }
}
