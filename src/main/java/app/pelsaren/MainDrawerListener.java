/*
 * Refreshes the main drawer's contents each time the drawer finishes opening; the slide, state and
 * close callbacks do nothing. On open it updates the closet shortcut caption, the feedback badge
 * and the warm beans. It then rebinds the vitality balance card and, for a valid session that is
 * not a guest, starts an asynchronous refresh. A missing binding ends the call with an exception.
 */
package app.pelsaren;

import androidx.drawerlayout.widget.DrawerLayout;

import android.view.View;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityMainBinding;
import com.lorlenix.pelsaren.ui.DrawerBalanceCard;
import com.lorlenix.pelsaren.ui.DrawerShortcutsView;
import com.lorlenix.pelsaren.ui.MainActivity;

public final class MainDrawerListener implements DrawerLayout.DrawerListener {

   public final MainActivity activity;

   public MainDrawerListener(MainActivity mainActivity) {
      this.activity = mainActivity;
   }

   @Override
   public final void onDrawerOpened(View drawerView) {
      KotlinSupport.checkParam(drawerView, "drawerView");
      MainActivity mainActivity = this.activity;
      ActivityMainBinding binding = mainActivity.binding;
      if(binding != null) {
         DrawerShortcutsView shortcuts = binding.drawerShortcuts;
         // The closet label is written both to the captioned TextView and to the item's content
         // description, so accessibility services announce the same text.
         View closetItem = shortcuts.findViewById(R.id.nav_character_closet);
         String closetLabel = shortcuts.getClosetLabel();
         ((TextView)closetItem.findViewWithTag("closet_caption")).setText(closetLabel);
         closetItem.setContentDescription(closetLabel);
         mainActivity.updateFeedbackBadge();
         mainActivity.refreshWarmBeans();
         ActivityMainBinding currentBinding = mainActivity.binding;
         if(currentBinding != null) {
            DrawerBalanceCard vitalityCard = currentBinding.drawerHeader.drawerVitality;
            KotlinSupport.checkValue(vitalityCard, "drawerVitality");
            // The listener and the card contents are set again on every open, before any
            // asynchronous refresh is requested.
            vitalityCard.setOnClickListener(new MainClickListener(mainActivity, 2));
            MainActivity.bindBalanceCard(mainActivity, vitalityCard);
            // The refresh runs only with a valid session that is not a guest; the TaskCallback is
            // given the card.
            if(PelsaRenCore.hasValidSession(mainActivity) && !PelsaRenCore.isGuest(mainActivity)) {
               ContextCoroutineScope scope = VitalityManager.scope;
               VitalityManager.refreshAsync(mainActivity, new TaskCallback(mainActivity, 10, vitalityCard));
            }

         } else {
            KotlinSupport.throwUninitialized("binding");
            throw null;
         }
      } else {
         KotlinSupport.throwUninitialized("binding");
         throw null;
      }
   }

   @Override
   public final void onDrawerStateChanged(int newState) {}

   @Override
   public final void onDrawerSlide(View drawerView, float offset) {}

   @Override
   public final void onDrawerClosed(View drawerView) {}
}
