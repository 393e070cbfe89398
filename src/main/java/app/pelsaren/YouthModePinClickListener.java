/*
 * Handles the youth mode PIN screen's buttons, chosen by action: 0 goes back, 1 cancels, and any
 * other value confirms. Confirm acts on the screen's pinStep. In one step, setting a new PIN from
 * two matching fields enables youth mode; in the other, entering the stored PIN disables it. With
 * a valid session, both hand the PIN to a YouthModeSyncJob on the activity's lifecycle scope.
 * Without a session, the salted hash and the enabled flag are kept in the pelsaren_prefs shared
 * preferences and written under PrefsLock.
 */
package app.pelsaren;

import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityYouthModeBinding;
import com.lorlenix.pelsaren.ui.settings.YouthModeActivity;

import java.security.SecureRandom;

public final class YouthModePinClickListener implements View.OnClickListener {
   public final int action;
   public final YouthModeActivity activity;

   public YouthModePinClickListener(YouthModeActivity youthModeActivity, int action) {
      this.action = action;
      this.activity = youthModeActivity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            ComponentActivity activity = this.activity;
            KotlinSupport.checkParam(activity, "this$0");
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
         }
         // Cancel returns to no PIN step, clears the inputs, redraws the screen and hides the
         // keyboard; this is the same reset used after a successful change.
         case 1: {
            YouthModeActivity activity = this.activity;
            KotlinSupport.checkParam(activity, "this$0");
            activity.pinStep = YouthPinMode.NONE;
            activity.clearPinInputs();
            activity.refreshUi(false);
            activity.hideKeyboard();
            return;
         }
         default: {
            YouthModeActivity activity = this.activity;
            KotlinSupport.checkParam(activity, "this$0");
            // While the activity is syncing, confirm clicks do nothing.
            if (!activity.syncing) {
               int ordinal = activity.pinStep.ordinal();
               // Ordinal 1 is the set-PIN step and ordinal 2 the unlock step; any other step
               // leaves the click without effect.
               if (ordinal != 1) {
                  if (ordinal == 2) {
                     ActivityYouthModeBinding binding = activity.binding;
                     if (binding == null) {
                        KotlinSupport.throwUninitialized("binding");
                        throw null;
                     }
                     Editable text = binding.etYouthPinUnlock.getText();
                     String pin;
                     // A null editor text becomes an empty string, so the pattern check always
                     // receives a string to test.
                     if (text != null) {
                        pin = text.toString();
                     } else {
                        pin = null;
                     }
                     if (pin == null) {
                        pin = "";
                     }
                     if (!YouthPinCrypto.PIN_PATTERN.matches(pin)) {
                        PelsaRenCore.showToast(activity, R.string.youth_mode_pin_invalid, 0, 12);
                     } else if (PelsaRenCore.hasValidSession(activity)) {
                        String syncPin = pin; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new YouthModeSyncJob(activity, false, syncPin).run(ktScope, ktCont));
                     } else {
                        PrefsLock lock = PrefsLock.INSTANCE;
                        // The labelled block separates success from failure. A matching PIN breaks
                        // out to the reset and the disabled toast below; every other path reaches
                        // the wrong-PIN toast and returns.
                        verified: {
                           synchronized (lock) {
                              // The session is checked again under the lock; if a session has
                              // appeared since the first check, the click also ends on the
                              // wrong-PIN toast.
                              if (!PelsaRenCore.hasValidSession(activity)) {
                                 SharedPreferences prefs = activity.getApplicationContext()
                                       .getSharedPreferences("pelsaren_prefs", 0);
                                 String storedSalt = prefs.getString("youth_mode_pin_salt", null);
                                 // A missing salt or hash is read as an empty string before
                                 // verification.
                                 String salt = storedSalt == null ? "" : storedSalt;
                                 String storedHash = prefs.getString("youth_mode_pin_hash", null);
                                 if (YouthPinCrypto.verify(salt, storedHash == null ? "" : storedHash, pin)) {
                                    // On success, the enabled flag is cleared and the salt and
                                    // hash are removed together in one asynchronous apply.
                                    prefs.edit().putBoolean("youth_mode_enabled", false)
                                          .remove("youth_mode_pin_salt").remove("youth_mode_pin_hash")
                                          .apply();
                                    break verified;
                                 }
                              }
                           }
                           PelsaRenCore.showToast(activity, R.string.youth_mode_pin_wrong, 0, 12);
                           return;
                        }
                        activity.pinStep = YouthPinMode.NONE;
                        activity.clearPinInputs();
                        activity.refreshUi(false);
                        activity.hideKeyboard();
                        PelsaRenCore.showToast(activity, R.string.youth_mode_disabled_toast, 0, 12);
                     }
                  }
               } else {
                  ActivityYouthModeBinding binding = activity.binding;
                  if (binding == null) {
                     KotlinSupport.throwUninitialized("binding");
                     throw null;
                  }
                  Editable text = binding.etYouthPin.getText();
                  String pin;
                  if (text != null) {
                     pin = text.toString();
                  } else {
                     pin = null;
                  }
                  if (pin == null) {
                     pin = "";
                  }
                  ActivityYouthModeBinding confirmBinding = activity.binding;
                  if (confirmBinding == null) {
                     KotlinSupport.throwUninitialized("binding");
                     throw null;
                  }
                  Editable confirmText = confirmBinding.etYouthPinConfirm.getText();
                  String confirmPin;
                  if (confirmText != null) {
                     confirmPin = confirmText.toString();
                  } else {
                     confirmPin = null;
                  }
                  if (confirmPin == null) {
                     confirmPin = "";
                  }
                  RegexPattern pattern = YouthPinCrypto.PIN_PATTERN;
                  // Both fields must match the PIN pattern before they are compared; if either
                  // fails, the invalid-PIN toast is shown.
                  if (pattern.matches(pin) && pattern.matches(confirmPin)) {
                     // A mismatch between the PIN and its confirmation shows the mismatch toast
                     // and leaves the step and inputs unchanged.
                     if (!KotlinSupport.areEqual(pin, confirmPin)) {
                        PelsaRenCore.showToast(activity, R.string.youth_mode_pin_mismatch, 0, 12);
                     } else if (PelsaRenCore.hasValidSession(activity)) {
                        String newPin = pin; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new YouthModeSyncJob(activity, true, newPin).run(ktScope, ktCont));
                     } else {
                        // Under the lock, the session and the pattern are checked again; if either
                        // fails, the click returns with no toast and no UI reset.
                        synchronized (PrefsLock.INSTANCE) {
                           if (PelsaRenCore.hasValidSession(activity)) {
                              return;
                           }
                           if (!pattern.matches(pin)) {
                              return;
                           }
                           // Fresh random salt for each stored PIN
                           byte[] saltBytes = new byte[16];
                           new SecureRandom().nextBytes(saltBytes);
                           // The 16 random bytes are turned into text by the shared byte formatter
                           // before hashing and storage.
                           String salt = ArrayExtensions.joinToString(saltBytes, ByteFormatLambda.BYTE_TO_TEXT);
                           // The flag, salt and hash are written in one editor and applied
                           // together, so the hash is stored alongside the salt used to make it.
                           activity.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit()
                                 .putBoolean("youth_mode_enabled", true)
                                 .putString("youth_mode_pin_salt", salt)
                                 .putString("youth_mode_pin_hash", YouthPinCrypto.hash(salt, pin)).apply();
                        }
                        activity.pinStep = YouthPinMode.NONE;
                        activity.clearPinInputs();
                        activity.refreshUi(false);
                        activity.hideKeyboard();
                        PelsaRenCore.showToast(activity, R.string.youth_mode_enabled_toast, 0, 12);
                     }
                  } else {
                     PelsaRenCore.showToast(activity, R.string.youth_mode_pin_invalid, 0, 12);
                  }
               }
            }
            return;
         }
      }
   }
}
