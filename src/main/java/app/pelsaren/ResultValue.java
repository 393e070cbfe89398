package app.pelsaren;

/** The failure of one of the project's Result values, or null on success; hands on to t62. */
public final class ResultValue {
    private ResultValue() {
    }

    public static Throwable exceptionOf(Object result) {
        return t62.a(result);
    }

    public static Throwable exceptionOrNull(Object result) {
        return t62.a(result);
    }
}
