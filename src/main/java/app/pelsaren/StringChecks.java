package app.pelsaren;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under another name (as StringUtils).
 */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
