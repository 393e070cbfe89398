/*
 * Static bridge letting Java code parse text to an Integer through Kotlin's toIntOrNull, null when
 * unparsable.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

/**
 * Hands on to kotlin.text.StringsKt.toIntOrNull.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
