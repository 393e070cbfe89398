package app.pelsaren;

/** String-building helpers left by the compiler's string templates. */
public final class ConcatHelper {
    private ConcatHelper() {
    }

    /** Appends value and tail and returns the text. */
    public static String finish(StringBuilder builder, String value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }
}
