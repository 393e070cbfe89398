package app.pelsaren;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.take under the names callers use: the first max characters. */
public final class StringTruncation {
    private StringTruncation() {
    }

    public static String take(int max, String text) {
        return StringsKt.take(text, max);
    }

    public static String takeFirst(int max, String text) {
        return StringsKt.take(text, max);
    }
}
