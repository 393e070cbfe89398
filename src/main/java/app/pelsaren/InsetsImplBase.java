package app.pelsaren;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/**
 * Builds window insets with the platform WindowInsets.Builder, starting empty or from given
 * insets.
 */
public class InsetsImplBase {
    public final WindowInsets.Builder builder;

    public InsetsImplBase() {
        this.builder = new WindowInsets.Builder();
    }

    public InsetsImplBase(WindowInsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        this.builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    /** Sets the insets of one compat type; the platform builder before API 30 has no per-type setter. */
    public void applyInsets(int type, SystemInsets insets) {
    }

    public WindowInsetsCompat build() {
        return WindowInsetsCompat.toWindowInsetsCompat(this.builder.build());
    }
}
