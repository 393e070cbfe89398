/*
 * Static helpers that forward straight to TextView, DecimalFormatSymbols and PrecomputedText APIs;
 * each method passes its arguments through unchanged.
 */
package app.pelsaren;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextCompat {
    public static PrecomputedText.Params getTextMetricsParamsCompat(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTopHeightCompat(TextView textView, int i) {
        textView.setFirstBaselineToTopHeight(i);
    }

    public static String[] getDigitStringsCompat(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    /**
     * No conversion happens: PrecomputedText already implements CharSequence, so the argument is
     * returned as is.
     */
    public static CharSequence asCharSequence(PrecomputedText precomputedText) {
        return precomputedText;
    }
}
