package app.pelsaren;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * A window's insets controller (light status / navigation bar appearance); the API 30 and legacy
 * forms both hand on to androidx WindowInsetsControllerCompat.
 */
public abstract class UiCompat {
    public final KeyboardController keyboard;

    protected UiCompat(KeyboardController keyboard) {
        this.keyboard = keyboard;
    }

    protected abstract Window targetWindow();

    private WindowInsetsControllerCompat compat() {
        return new WindowInsetsControllerCompat(targetWindow(), this.keyboard.view);
    }

    public void setLightStatusBars(boolean light) {
        compat().setAppearanceLightStatusBars(light);
    }

    public void setLightNavigationBars(boolean light) {
        compat().setAppearanceLightNavigationBars(light);
    }
}
