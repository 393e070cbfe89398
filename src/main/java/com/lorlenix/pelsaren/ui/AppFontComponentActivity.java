/*
 * Wraps the base context of ComponentActivity subclasses with the stored font scale; it has no
 * resume-time check for later scale changes.
 */
package com.lorlenix.pelsaren.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;

import app.pelsaren.PelsaRenCore;

public abstract class AppFontComponentActivity extends ComponentActivity {
   @Override
   public final void attachBaseContext(Context newBase) {
      super.attachBaseContext(PelsaRenCore.fontSettings.wrapContextWithFontScale(newBase));
   }
}
