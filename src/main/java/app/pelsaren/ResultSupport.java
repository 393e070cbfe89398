/*
 * Static aliases over ResultKt: three names build a failed result value, and two rethrow the
 * exception of a failed one.
 */
package app.pelsaren;

/**
 * Result helpers (kotlin.ResultKt) under another name; failures are Failure2 values as in ResultKt.
 */
public final class ResultSupport {
    private ResultSupport() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object failureOf(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /**
     * A success value returns quietly; only a Failure2 has its exception rethrown.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
