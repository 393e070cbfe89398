package app.pelsaren;

import kotlin.text.StringsKt;

/**
 * kotlin.text helpers under the app's name: take (truncate) and string concatenation.
 */
public final class Texts {
    private Texts() {
    }

    /** The first n characters of text (StringsKt.take). */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
