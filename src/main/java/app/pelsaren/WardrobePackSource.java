/*
 * Immutable value that ties a wardrobe session, a release and a catalog string together, with all
 * three required to be non-null. equals and hashCode cover all three fields. toString hides the
 * contents.
 */
package app.pelsaren;

public final class WardrobePackSource {
   public final WardrobeSession session;
   public final WardrobeRelease release;
   public final String catalog;

   /**
    * The constructor takes the release first, then the session, which is not the order the fields
    * are declared in.
    */
   public WardrobePackSource(WardrobeRelease release, WardrobeSession session, String catalog) {
      Intrinsics.checkNotNullParameter(session, "session");
      Intrinsics.checkNotNullParameter(release, "release");
      Intrinsics.checkNotNullParameter(catalog, "catalog");
      this.session = session;
      this.release = release;
      this.catalog = catalog;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WardrobePackSource)) {
         return false;
      } else {
         final WardrobePackSource that = (WardrobePackSource)other;
         if (!Intrinsics.areEqual(this.session, that.session)) {
            return false;
         } else if (!Intrinsics.areEqual(this.release, that.release)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.catalog, that.catalog);
         }
      }
   }

   @Override
   public int hashCode() {
      // Session, release and catalog are combined with multiplier 31, matching the field order
      // used by equals.
      return (this.session.hashCode() * 31 + this.release.hashCode()) * 31 + this.catalog.hashCode();
   }

   @Override
   public String toString() {
      // Field values are left out, so logging an instance prints none of them.
      return "WardrobePackSource(redacted)";
   }
}
