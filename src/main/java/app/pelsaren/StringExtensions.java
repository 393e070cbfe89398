/*
 * Static forwarders with no state of their own for trimming and splitting strings.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

/** Hands on to Kotlin's string functions (kotlin.text.StringsKt). */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimEnd(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    /**
     * Splits at the last delimiter, e.g. ("a.b.c", '.') gives "c"; missingDelimiterValue is
     * returned when there is none.
     */
    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }
}
