/*
 * RecyclerView layout params that also carry an int position and an int flags value for each
 * child.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ExtraLayoutParams extends RecyclerView.LayoutParams {
   public int position;
   public int flags;

   public ExtraLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
   }

   /**
    * Only this constructor sets position to -1. The other three leave it at Java's default of 0,
    * with flags at 0 as well.
    */
   public ExtraLayoutParams(int width, int height) {
      super(width, height);
      position = -1;
      flags = 0;
   }

   public ExtraLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
   }

   public ExtraLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
