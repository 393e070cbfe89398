/*
 * Preview source named by an asset path string, and a value type whose equality, hash and text all
 * come from that path alone.
 */
package app.pelsaren;

// 资源路径
public final class AssetSource extends PreviewSource {
   public final String path;

   public AssetSource(String path) {
      super();
      KotlinHelpers.checkNotNullParameter(path, "path");
      this.path = path;
   }


   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AssetSource)) {
         return false;
      } else {
         return KotlinHelpers.areEqual(this.path, ((AssetSource)other).path);
      }
   }

   /**
    * Uses only the path, matching equals.
    */
   public int hashCode() {
      return this.path.hashCode();
   }

   /**
    * Renders as, for example, Asset(path=img/a.png).
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("Asset(path=");
      String assetPath = this.path;
      sb.append(assetPath);
      sb.append(")");
      return sb.toString();
   }
}
