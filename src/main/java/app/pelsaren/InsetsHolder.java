package app.pelsaren;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets read from the platform insets they wrap; insets set by a builder for single types
 * and the stable insets are kept alongside.
 */
public class InsetsHolder {
    public final WindowInsets platformInsets;
    public SystemInsets[] overriddenInsets;
    public SystemInsets stableInsets;

    public InsetsHolder(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
    }

    /** Insets of the given compat type bits (1 status bars, 2 navigation bars, 4 caption bar...). */
    public SystemInsets getInsets(int typeMask) {
        return SystemInsets.fromPlatform(this.platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }

    /** Status, navigation and caption bars together. */
    public SystemInsets getSystemBars() {
        return getInsets(7);
    }

    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    public WindowInsetsCompat toCompat() {
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets);
    }

    public void setOverriddenInsets(SystemInsets[] insets) {
        this.overriddenInsets = insets;
    }

    public void setStableInsets(SystemInsets insets) {
        this.stableInsets = insets;
    }
}
