package app.pelsaren;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under its shrunk name: D0 toIntOrNull.
 */
public final class wi2 {
    private wi2() {
    }

    public static Integer D0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
