package app.pelsaren;

import android.graphics.Point;
import android.view.Display;

/**
 * The full size of a display, including system decorations.
 */
public final class DisplaySizes {
    private DisplaySizes() {
    }

    public static void getRealSize(Display display, Point outSize) {
        display.getRealSize(outSize);
    }
}
