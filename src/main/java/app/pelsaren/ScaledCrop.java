package app.pelsaren;

/**
 * The fit that ResourceVerticalCrop.computeScaledCrop gives: the horizontal and vertical scale
 * factors and the vertical offset, as a fraction of the view height.
 */
public final class ScaledCrop {
   public final float scaleX;
   public final float scaleY;
   public final float offsetY;

   public ScaledCrop(float scaleX, float scaleY, float offsetY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      this.offsetY = offsetY;
   }

   @Override
   public String toString() {
      return "ScaledCrop(scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", offsetY=" + this.offsetY + ")";
   }
}
