/*
 * Wraps the base context of subclass activities with the stored font scale and recreates the
 * screen on resume when the saved preset's scale differs from the one in use.
 */
package com.lorlenix.pelsaren.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.pelsaren.PelsaRenCore;

public abstract class AppFontActivity extends AppCompatActivity {
   @Override
   public final void attachBaseContext(Context newBase) {
      super.attachBaseContext(PelsaRenCore.fontSettings.wrapContextWithFontScale(newBase));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Skipped while finishing, so a closing screen is not rebuilt.
      if (this.getResources().getConfiguration().fontScale != PelsaRenCore.fontSettings.readFontPreset(this).scale && !this.isFinishing()) {
         this.recreate();
      }

   }
}
