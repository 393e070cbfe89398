package app.pelsaren;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * Sets insets of given platform types on a platform WindowInsets builder (API 30).
 */
public final class InsetsBuilderHelper {
    private InsetsBuilderHelper() {
    }

    public static void setInsets(WindowInsets.Builder builder, int platformTypes, Insets insets) {
        builder.setInsets(platformTypes, insets);
    }
}
