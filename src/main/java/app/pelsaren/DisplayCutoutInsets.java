/*
 * Adds display cutout access on top of WindowInsetsBase by wrapping the platform WindowInsets
 * cutout, and the result of consuming it, in the compat types.
 */
package app.pelsaren;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import androidx.core.view.WindowInsetsCompat;

public class DisplayCutoutInsets extends WindowInsetsBase {

    public DisplayCutoutInsets(@NonNull WindowInsetsCompat windowInsetsCompat, @NonNull WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @NonNull
    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.consumeDisplayCutout());
    }

    @Nullable
    @Override
    public DisplayCutoutCompat getDisplayCutoutCompat() {
        DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // A null platform cutout means the window has no cutout, and it maps to null rather than
        // to an empty wrapper.
        return displayCutout == null ? null : new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DisplayCutoutInsets)) return false;
        DisplayCutoutInsets that = (DisplayCutoutInsets) o;
        return Objects.equals(platformInsets, that.platformInsets)
                && Objects.equals(rootViewVisibleInsets, that.rootViewVisibleInsets);
    }

    @Override
    public int hashCode() {
        // Hashes only platformInsets, while equals also compares rootViewVisibleInsets. Objects
        // that are equal still get the same hash, because they agree on platformInsets.
        return platformInsets.hashCode();
    }
}
