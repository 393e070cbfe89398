package app.pelsaren;

/* The project's Result world (t62.a = Result.exceptionOrNull) under the name callers use. */
public final class ResultCheck {
    private ResultCheck() {
    }

    public static Throwable exceptionOf(Object result) {
        return t62.a(result);
    }

    public static Throwable exceptionOrNull(Object result) {
        return t62.a(result);
    }
}
