package app.pelsaren;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;
import androidx.core.util.ObjectsCompat;

public abstract class SpinnerThemeHelper {
    public static void applyDropDownTheme(ThemedSpinnerAdapter themedSpinnerAdapter, Resources.Theme theme) {
        Resources.Theme dropDownViewTheme = themedSpinnerAdapter.getDropDownViewTheme();
        // Sets the theme only when it differs from the current drop-down theme.
        if (!ObjectsCompat.equals(dropDownViewTheme, theme)) {
            themedSpinnerAdapter.setDropDownViewTheme(theme);
        }
    }
}
