package app.pelsaren;

/** Kotlin's string template concatenation (kotlin.jvm.internal.Intrinsics.stringPlus) under another name. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, Object second) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(first, second);
    }
}
