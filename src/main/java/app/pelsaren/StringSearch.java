/*
 * Forwards prefix and substring checks to the Kotlin stdlib so Java callers can choose case
 * sensitivity.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt search members under the names callers use. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * The character form always compares case-sensitively, since false is passed for ignoreCase.
     */
    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }
}
