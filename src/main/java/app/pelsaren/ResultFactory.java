package app.pelsaren;

/**
 * Result failures (kotlin.ResultKt.createFailure) under another name.
 */
public final class ResultFactory {
    private ResultFactory() {
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
