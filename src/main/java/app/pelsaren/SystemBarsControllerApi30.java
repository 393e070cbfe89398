/*
 * Maps the shared bar bit values onto the platform WindowInsetsController on API 30 and newer.
 */
package app.pelsaren;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * API 30+ system bars through the platform WindowInsetsController.
 */
public final class SystemBarsControllerApi30 extends SystemBarsController {
    public final WindowInsetsController controller;
    public final ImeController imeController;
    public Window window;

    public SystemBarsControllerApi30(WindowInsetsController controller, ImeController imeController) {
        this.controller = controller;
        this.imeController = imeController;
    }

    @Override
    public void showTransientBarsBySwipe() {
        // Swiping shows hidden bars for a while, then they hide again.
        this.controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void hide(int types) {
        // Each known bit is turned into its platform type, and any other bits are dropped: types 3
        // hides the status and navigation bars, and 16 hides nothing.
        int platformTypes = 0;
        if ((types & 1) != 0) platformTypes |= WindowInsets.Type.statusBars();
        if ((types & 2) != 0) platformTypes |= WindowInsets.Type.navigationBars();
        if ((types & 4) != 0) platformTypes |= WindowInsets.Type.captionBar();
        if ((types & 8) != 0) platformTypes |= WindowInsets.Type.ime();
        // One hide call with the combined mask; a mask of 0 hides nothing.
        this.controller.hide(platformTypes);
    }
}
