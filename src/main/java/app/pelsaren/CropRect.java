package app.pelsaren;

/**
 * A square crop in view pixels that ResourceVerticalCrop.computeCenterCrop gives: its left and top
 * edges and its side length.
 */
public final class CropRect {
   public final int x;
   public final int y;
   public final int size;

   public CropRect(int x, int y, int size) {
      this.x = x;
      this.y = y;
      this.size = size;
   }

   @Override
   public String toString() {
      return "CropRect(x=" + this.x + ", y=" + this.y + ", size=" + this.size + ")";
   }
}
