/*
 * Lists the operations a popup list needs: showing state, selection, background, offsets and size,
 * title, adapter and dismissal. Callers drive the popup through this one type.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopupControls {

   boolean isShowing();

   int getSelectedItemPosition();

   Drawable getBackground();

   void dismiss();

   void setAnchorView(CharSequence text);

   void setBackground(Drawable drawable);

   void setHorizontalOffset(int offset);

   void setVerticalOffset(int offset);

   void setWidth(int width);

   void setSize(int first, int second);

   int getSelectedItemId();

   CharSequence getTitle();

   void setAdapter(ListAdapter adapter);
}
