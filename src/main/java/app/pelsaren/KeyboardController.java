package app.pelsaren;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

/**
 * The soft keyboard controller of a window's view: hands on to androidx
 * SoftwareKeyboardControllerCompat.
 */
public final class KeyboardController {
    public final View view;
    public final SoftwareKeyboardControllerCompat compat;

    public KeyboardController(View view) {
        this.view = view;
        this.compat = new SoftwareKeyboardControllerCompat(view);
    }

}
