/*
 * Describes a vertical crop as fractions of an image's height plus a zoom factor, read from JSON
 * by parseCrop. computeCenterCrop turns it into a centered square in pixels for a given view size.
 * computeScaledCrop turns it into a scale with normalized offsets. equals compares the three
 * floats with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ.
 */
package app.pelsaren;

import java.util.Collection;

public final class ResourceVerticalCrop {
   public final float top;
   public final float height;
   public final float zoom;

   public ResourceVerticalCrop(float top, float height, float zoom) {
      this.top = top;
      this.height = height;
      this.zoom = zoom;
   }

   /**
    * The vertical crop of a visuals JSON object {"top", "height", "zoom"} (fractions of the image
    * height; zoom 1 when absent); null when there is no crop object.
    */
   public static ResourceVerticalCrop parseCrop(com.google.gson.JsonElement element) {
      if (element == null || !element.isJsonObject()) {
         return null;
      }
      com.google.gson.JsonObject crop = element.getAsJsonObject();
      // Gson's get returns null for a missing key, so an object without "top" or "height" throws
      // NullPointerException here.
      float top = crop.get("top").getAsFloat();
      float height = crop.get("height").getAsFloat();
      float zoom = crop.has("zoom") ? crop.get("zoom").getAsFloat() : 1.0f;
      return new ResourceVerticalCrop(top, height, zoom);
   }

   public final CropRect computeCenterCrop(int viewWidth, int viewHeight) {
      if (viewWidth <= 0 || viewHeight <= 0) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }
      float heightValue = (float)viewHeight;
      float cropHeight = this.height * heightValue;
      // Example: a 300x600 view with top 0.25, height 0.5 and zoom 1 gives cropHeight 300 and a
      // raw size of min(300, 300) / 1 = 300, passed on with 1 and 300. A zoom of 2 halves the raw
      // size; a zoom of 0 gives infinity, which the int cast turns into Integer.MAX_VALUE.
      int size = d10.w((int)(Math.min(viewWidth, cropHeight) / this.zoom), 1, Math.min(viewWidth, viewHeight));
      // Centers the square on the crop band. With the numbers above, (300 - 300) / 2 + 600 * 0.25
      // = 150 is passed on with 0 and 600 - 300, and x is (300 - 300) / 2 = 0.
      int y = d10.w((int)((cropHeight - size) / 2.0F + heightValue * this.top), 0, viewHeight - size);
      return new CropRect((viewWidth - size) / 2, y, size);
   }

   public final ScaledCrop computeScaledCrop(float viewWidth, float viewHeight) {
      if (Float.isInfinite(viewWidth) || Float.isNaN(viewWidth) || !(viewWidth > 0.0F)
         || Float.isInfinite(viewHeight)
         || Float.isNaN(viewHeight)
         || !(viewHeight > 0.0F)) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }
      Iterable values = (Iterable)s21.n0(new Float[]{viewWidth, 1.0F, viewHeight, 1.0F});
      if (!(values instanceof Collection) || !((Collection)values).isEmpty()) {
         for (Number number : (Iterable<Number>)values) {
            float value = number.floatValue();
            if (Float.isInfinite(value) || Float.isNaN(value) || !(value > 0.0F)) {
               throw new IllegalArgumentException("Failed requirement.".toString());
            }
         }
      }
      float cropHeight = this.height;
      float ratio = viewHeight / viewWidth;
      // Example: a 100x200 view with top 0.25, height 0.5 and zoom 1 gives ratio 2, and max(max(2,
      // 1), max(2, 1 / 0.5) * 1) = 2. So scale is 2, and the first result is 100 * 2 / 200 = 1.
      float scale = Math.max(Math.max(ratio, 1.0F), Math.max(ratio, 1.0F / (1.0F * cropHeight)) * this.zoom);
      // With those numbers, offset is 0.5 - (0.25 + 0.25) * 2 = -0.5 and lowest is 1 - 2 = -1, so
      // d10.v gets -0.5 with -1 and 0. The third result is (2 - 1) / 2 plus that shift.
      float offset = 0.5F - (cropHeight / 2.0F + this.top) * 1.0F * scale;
      float lowest = 1.0F - 1.0F * scale;
      float shift = d10.v(offset, lowest > 0.0F ? 0.0F : lowest, 0.0F);
      return new ScaledCrop(viewWidth * scale / viewHeight, scale, (scale - 1.0F) / 2.0F + shift);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ResourceVerticalCrop)) {
         return false;
      } else {
         ResourceVerticalCrop crop = (ResourceVerticalCrop)other;
         if (Float.compare(this.top, crop.top) != 0) {
            return false;
         } else if (Float.compare(this.height, crop.height) != 0) {
            return false;
         } else {
            return Float.compare(this.zoom, crop.zoom) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.zoom) + HashUtils.hashFloat(this.height, Float.hashCode(this.top) * 31, 31);
   }

   @Override
   public String toString() {
      return "ResourceVerticalCrop(top=" + this.top + ", height=" + this.height + ", zoom=" + this.zoom + ")";
   }
}
