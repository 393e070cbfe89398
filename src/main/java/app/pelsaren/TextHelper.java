/*
 * Forwards trimming to Kotlin's StringsKt and returns its results unchanged.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt trimming under the names callers use. */
public final class TextHelper {
    private TextHelper() {
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim(text);
    }

    /**
     * Removes only trailing copies of trimmed; for example, "a//" with '/' gives "a".
     */
    public static String trimEnd(String text, char trimmed) {
        return StringsKt.trimEnd(text, new char[]{trimmed});
    }
}
