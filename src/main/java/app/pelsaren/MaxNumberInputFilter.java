/*
 * Input filter that keeps an edit only if the resulting text parses as an int no greater than
 * maxValue.
 */
package app.pelsaren;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxNumberInputFilter implements InputFilter {
    public final int maxValue;

    public MaxNumberInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String input = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
            // Example: with max 100, typing "5" after "12" gives 125, so the 5 is dropped.
            if (Integer.parseInt(input) <= this.maxValue) {
                return null;
            }
            // Returning "" drops the inserted text; for a deletion the source is already empty, so
            // the deletion still goes through.
            return "";
        } catch (java.lang.NumberFormatException e) {
            return "";
        }
    }
}
