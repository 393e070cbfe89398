package app.pelsaren;

/** String helpers under the names callers use. */
public final class StringKt {
    private StringKt() {
    }

    /** The first maxLength characters of text (kotlin's take). */
    public static String truncate(int maxLength, String text) {
        return kotlin.text.StringsKt.take(text, maxLength);
    }
}
