/*
 * Static Java forwards to Kotlin's isBlank and trim; blank means empty or only whitespace, and
 * trim cuts whitespace from both ends.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

/* kotlin.text.StringsKt under the name callers use. */
public final class StringFunctions {
    private StringFunctions() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
