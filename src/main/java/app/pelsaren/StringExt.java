/*
 * Static forwarders with no state of their own, grouping prefix checks, delimiter splits and
 * trimming for callers.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

/* kotlin.text.StringsKt under the name callers use; removePrefix takes the prefix first. */
public final class StringExt {
    private StringExt() {
    }

    /**
     * Returns text unchanged when it does not start with prefix, e.g. ("ab", "abc") gives "c".
     */
    public static String removePrefix(String prefix, String text) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /**
     * missing is returned whole when delimiter does not occur; otherwise the part after its first
     * occurrence.
     */
    public static String substringAfter(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String substringBefore(String text, char delimiter, String missing) {
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
