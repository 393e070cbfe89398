package app.pelsaren;

/** Checks on the project's Result values; hand on to ResultKt and t62. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Throwable exceptionOrNull(Object result) {
        return t62.a(result);
    }
}
