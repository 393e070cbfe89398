/*
 * Hides system bars before API 30 through WindowInsetsControllerCompat, which is built once from
 * the window and the IME controller's view.
 */
package app.pelsaren;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * System bars before API 30, through AndroidX's WindowInsetsControllerCompat (window flags).
 */
public final class SystemBarsControllerLegacy extends SystemBarsController {
    public final Window window;
    public final ImeController imeController;
    public final WindowInsetsControllerCompat compat;

    public SystemBarsControllerLegacy(Window window, ImeController imeController) {
        this.window = window;
        this.imeController = imeController;
        // Built here once, so every call goes through the same compat controller.
        this.compat = new WindowInsetsControllerCompat(window, imeController.view);
    }

    @Override
    public void showTransientBarsBySwipe() {
        this.compat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void hide(int types) {
        // Types go on unchanged, because the abstract class uses the compat library's
        // WindowInsetsCompat.Type bits.
        this.compat.hide(types);
    }
}
