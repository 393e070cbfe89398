/*
 * Draws a themed divider between RecyclerView items. The drawable is read once, at construction,
 * from the theme's listDivider attribute. getItemOffsets reserves room for it under each item, and
 * onDraw paints it into that room; both use its intrinsic size. Without a drawable, no space is
 * reserved and nothing is drawn.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

   public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
   /**
    * Scratch rectangle reused for each child in onDraw, which avoids an allocation per child on
    * every draw.
    */
   public final Rect bounds = new Rect();
   public Drawable divider;
   /**
    * Set to 1, the vertical orientation, in the constructor; it chooses between bottom-edge and
    * right-edge dividers.
    */
   public final int orientation;

   public DividerDecoration(Context context) {
      TypedArray array = context.obtainStyledAttributes(ATTRS);
      this.divider = array.getDrawable(0);
      if(this.divider == null) {
         Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
      }

      // The TypedArray is handed back for reuse once the drawable has been read.
      array.recycle();
      this.orientation = 1;
   }

   @Override
   public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
      if(this.divider == null) {
         rect.set(0, 0, 0, 0);
      } else {
         if(this.orientation == 1) {
            // Vertical lists get extra space below each item equal to the divider's height.
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
         } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
         }
      }
   }

   @Override
   public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
      if(recyclerView.getLayoutManager() == null) {
         return;
      }

      if(this.divider != null) {
         if(this.orientation == 1) {
            canvas.save();
            int left;
            int right;
            // With clipToPadding, dividers are clipped to the padded area and span between the
            // left and right padding; otherwise they run the full width with no clip.
            if(recyclerView.getClipToPadding()) {
               left = recyclerView.getPaddingLeft();
               right = recyclerView.getWidth() - recyclerView.getPaddingRight();
               canvas.clipRect(left, recyclerView.getPaddingTop(), right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
            } else {
               left = 0;
               right = recyclerView.getWidth();
            }

            int childCount = recyclerView.getChildCount();
            for(int i = 0; i < childCount; ++i) {
               View child = recyclerView.getChildAt(i);
               recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
               // The divider sits at the item's bottom edge, margins included, and follows
               // translationY so it moves with animating items. For example, bounds.bottom 200,
               // translationY 10.4 and height 2 give bottom 210 and top 208.
               int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
               int top = bottom - this.divider.getIntrinsicHeight();
               this.divider.setBounds(left, top, right, bottom);
               this.divider.draw(canvas);
            }

            canvas.restore();
         } else {
            canvas.save();
            int top;
            int bottom;
            if(recyclerView.getClipToPadding()) {
               top = recyclerView.getPaddingTop();
               bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
               canvas.clipRect(recyclerView.getPaddingLeft(), top, recyclerView.getWidth() - recyclerView.getPaddingRight(), bottom);
            } else {
               bottom = recyclerView.getHeight();
               top = 0;
            }

            int childCount = recyclerView.getChildCount();
            for(int i = 0; i < childCount; ++i) {
               View child = recyclerView.getChildAt(i);
               recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
               // The horizontal case mirrors this on the right edge and is shifted by
               // translationX.
               int right = this.bounds.right + Math.round(child.getTranslationX());
               int left = right - this.divider.getIntrinsicWidth();
               this.divider.setBounds(left, top, right, bottom);
               this.divider.draw(canvas);
            }

            canvas.restore();
         }
      }
   }
}
