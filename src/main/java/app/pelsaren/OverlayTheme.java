/*
 * Chooses the overlay colours from the night-mode bits of the context's current configuration; the
 * constructor fixes both colours once.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.Configuration;

/** Colours of the overlay panel, dark or light after the system night mode. */
public final class OverlayTheme {
    public final boolean dark;
    public final int panelColor;
    public final int textColor;

    public OverlayTheme(boolean dark) {
        this.dark = dark;
        this.panelColor = dark ? 0xE6202124 : 0xF2FFFFFF;
        this.textColor = dark ? 0xFFFFFFFF : 0xFF202124;
    }

    public static OverlayTheme from(Context context) {
        // The mask keeps only the night bits of uiMode, so an undefined night mode also gets the
        // light colours.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new OverlayTheme(night == Configuration.UI_MODE_NIGHT_YES);
    }
}
