/*
 * Static forwards to Kotlin's StringsKt text functions for blank checks, whitespace trimming and
 * substring search; each returns the library result as is.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under other names.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Gives the same result as trim below.
     */
    public static CharSequence trimmed(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
