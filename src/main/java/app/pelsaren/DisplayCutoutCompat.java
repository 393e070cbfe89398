/*
 * Wraps a possibly null DisplayCutout so that wrappers compare, hash and print according to the
 * wrapped cutout.
 */
package app.pelsaren;

import android.view.DisplayCutout;
import androidx.core.util.ObjectsCompat;

public final class DisplayCutoutCompat {
	public final DisplayCutout cutout;

	public DisplayCutoutCompat(DisplayCutout displayCutout) {
		cutout = displayCutout;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || DisplayCutoutCompat.class != other.getClass()) {
			return false;
		}
		return ObjectsCompat.equals(cutout, ((DisplayCutoutCompat) other).cutout);
	}

	@Override
	public final int hashCode() {
		DisplayCutout displayCutout = cutout;
		// Null hashes to 0, which agrees with equals, where two null cutouts count as equal.
		return displayCutout == null ? 0 : displayCutout.hashCode();
	}

	@Override
	public final String toString() {
		return "DisplayCutoutCompat{" + cutout + "}";
	}
}
