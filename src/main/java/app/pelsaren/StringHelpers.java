package app.pelsaren;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under other names; stripPrefix takes the prefix first, take and takeFirst the
 * count first.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimEnd(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String takeFirst(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** Two digits with a leading zero, as minutes and seconds are shown. */
    public static String padStart(String text) {
        return StringsKt.padStart(text, 2, '0');
    }

    public static String stripPrefix(String prefix, String text) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static int lastIndex(CharSequence text) {
        return StringsKt.getLastIndex(text);
    }

    /** Rejects a negative split limit. */
    public static void checkLimit(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }
}
