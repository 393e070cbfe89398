/*
 * Writes a settings switch's checked state to shared preferences as soon as the user toggles it.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.lorlenix.pelsaren.ui.settings.SettingsFragment;

/**
 * Saves the switch state to the app-wide "pelsaren_prefs" file under "revisit_reminder_enabled".
 */
public final class RevisitReminderListener implements CompoundButton.OnCheckedChangeListener {
   public final int type;
   public final SettingsFragment fragment;

   public RevisitReminderListener(SettingsFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   /**
    * Every type value has the same effect: 0 and the default branch both write the same boolean
    * under the same key. requireContext throws if the fragment is not attached, so this relies on
    * the switch living in an attached fragment. apply() writes in the background, and the new
    * value can be read from this process straight away.
    */
   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      int type = this.type;
      SettingsFragment settingsFragment = this.fragment;
      switch (type) {
         case 0:
            int i = SettingsFragment.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
            Context context = settingsFragment.requireContext();
            SharedPreferences.Editor edit =
               context.getApplicationContext()
                  .getSharedPreferences("pelsaren_prefs", 0)
                  .edit();
            edit.putBoolean("revisit_reminder_enabled", isChecked).apply();
            return;
         default:
            int i2 = SettingsFragment.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
            Context context2 = settingsFragment.requireContext();
            SharedPreferences.Editor edit2 =
               context2.getApplicationContext()
                  .getSharedPreferences("pelsaren_prefs", 0)
                  .edit();
            edit2.putBoolean("revisit_reminder_enabled", isChecked).apply();
      }
   }
}
