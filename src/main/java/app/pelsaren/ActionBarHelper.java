/*
 * Static helpers that forward a content-description resource id and an up-indicator drawable to
 * the given ActionBar's home button.
 */
package app.pelsaren;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public abstract class ActionBarHelper {
   public static void setHomeActionDescription(ActionBar actionBar, int resId) {
      actionBar.setHomeActionContentDescription(resId);
   }

   public static void setHomeUpIndicator(ActionBar actionBar, Drawable drawable) {
      actionBar.setHomeAsUpIndicator(drawable);
   }
}
