/*
 * Holds layout attributes for one item, filled from XML by readAttributes. It walks only the
 * attributes actually present in the typed array, so fields keep their prior values for any that
 * are absent.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ItemLayoutAttributes {
   public int alignment;
   public int margin;
   public float weight;
   public float aspectRatio;

   public final void readAttributes(Context context, AttributeSet attrs) {
      TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.fewAttrIds);
      int indexCount = array.getIndexCount();

      for (int i = 0; i < indexCount; i++) {
         int index = array.getIndex(i);
         if (index == 1) {
            this.weight = array.getFloat(index, this.weight);
         } else if (index == 0) {
            int value = this.alignment = array.getInt(index, this.alignment);
            // The raw alignment value is used as an index into ConstraintApplier.flagValues and
            // replaced by the entry found there; a value outside the array throws.
            this.alignment = ConstraintApplier.flagValues[value];
         } else if (index == 4) {
            this.margin = array.getInt(index, this.margin);
         } else if (index == 3) {
            this.aspectRatio = array.getFloat(index, this.aspectRatio);
         }
      }

      array.recycle();
   }
}
