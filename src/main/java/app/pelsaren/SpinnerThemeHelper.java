package app.pelsaren;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

public abstract class SpinnerThemeHelper {
    public static void applyDropDownTheme(ThemedSpinnerAdapter themedSpinnerAdapter, Resources.Theme theme) {
        Resources.Theme dropDownViewTheme = themedSpinnerAdapter.getDropDownViewTheme();
        // Sets the theme only when ym1.a finds it differs from the current drop-down theme.
        if (!ym1.a(dropDownViewTheme, theme)) {
            themedSpinnerAdapter.setDropDownViewTheme(theme);
        }
    }
}
