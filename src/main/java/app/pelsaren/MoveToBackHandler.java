/*
 * One-argument callback that, when given true, refreshes the overlay panel and, if built with
 * moveToBack, sends the activity's task to the back. It always returns the unit value.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.MainActivity;

public final class MoveToBackHandler extends ArityLambda implements CallbackInterface {
   public final MainActivity activity;
   public final boolean moveToBack;

   public MoveToBackHandler(MainActivity activity, boolean moveToBack) {
      super(1);
      this.moveToBack = moveToBack;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      if ((Boolean)value) {
         OverlayController.refreshPanel();
         if (this.moveToBack) {
            this.activity.moveTaskToBack(true);
         }
      }

      return UnitValue.INSTANCE;
   }
}
