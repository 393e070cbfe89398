package app.pelsaren;

/** createFailure under the name callers use; hands on to ResultKt. */
public final class ResultHelper {
    private ResultHelper() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
