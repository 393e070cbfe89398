package app.pelsaren;

import kotlin.text.StringsKt;

/**
 * Result helpers (kotlin.ResultKt) under another name, with kotlin.text.StringsKt.take.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Hands an uncaught coroutine exception to the context's handler, else the global one. */
    public static void handleUncaught(Operator context, Throwable exception) {
        CoroutineIntrinsics.handleCoroutineException(context, exception);
    }

    /** The first n characters of the text (StringsKt.take). */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }
}
