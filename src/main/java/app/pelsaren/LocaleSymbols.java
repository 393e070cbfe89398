/*
 * Returns the ICU decimal format symbols for the given locale in one static call.
 */
package app.pelsaren;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public abstract class LocaleSymbols {
    public static DecimalFormatSymbols symbolsFor(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
