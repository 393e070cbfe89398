package app.pelsaren;

import android.content.Context;
import java.io.File;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.random.RandomKt;
import kotlin.text.Charsets;

/**
 * kotlin.ResultKt with members of other stdlib files that callers reach under this name. A failed
 * result is a Failure2 (see Result2).
 */
public final class ResultKt {
    private ResultKt() {
    }

    /** Wraps the exception as a failed result value. */
    public static Object createFailure(Throwable exception) {
        return new Failure2(exception);
    }

    /** createFailure under its short name. */
    public static Object B(Throwable exception) {
        return createFailure(exception);
    }

    /** Rethrows the exception of a failed result value; a success returns quietly. */
    public static void throwOnFailure(Object result) {
        if (result instanceof Failure2) {
            ResultKt.<RuntimeException>rethrow(((Failure2) result).exception);
        }
    }

    /** Throws the exception unchanged, checked or not, as Kotlin code does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /** throwOnFailure under its short name. */
    public static void i1(Object result) {
        throwOnFailure(result);
    }

    /** Result.success: the boxed success value is the value itself. */
    public static Object successOf(Object value) {
        return value;
    }

    /** buildList's build: the finished list itself. */
    public static ChatMessageList requireResult(ChatMessageList list) {
        return list;
    }

    /** The failed value of a runCatching block whose result is not used. */
    public static Object reportFailure(Throwable exception) {
        return createFailure(exception);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List asList(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static String boundsErrorMessage(Object from, Object until) {
        return RandomKt.boundsErrorMessage(from, until);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /** Hands an uncaught coroutine exception to the context's handler, else the global one. */
    public static void handleCoroutineException(Operator context, Throwable exception) {
        CoroutineIntrinsics.handleCoroutineException(context, exception);
    }

    /** Starts the block with the receiver so that it resumes completion, through its dispatcher. */
    public static void startCoroutineCancellable(TwoArgFunction block, Object receiver, Continuation completion) {
        CoroutineIntrinsics.startCoroutineCancellable(block, receiver, completion);
    }

    /** A cancellable continuation for an intercepted continuation, bound to the job of its context. */
    public static CancellableContinuation getOrCreateCancellableContinuation(Continuation delegate) {
        CancellableContinuation cancellable = new CancellableContinuation(1, delegate);
        cancellable.initCancellability();
        return cancellable;
    }

    /** Job(): a job without a body. */
    public static JobSupport newJob() {
        return CoroutineBuilders.job();
    }

    /** Job(): a job without a body. */
    public static JobSupport createJob() {
        return CoroutineBuilders.job();
    }

    /** Dips to whole pixels, as ChipStyle.dp does (truncated toward zero). */
    public static int c1(Context context, int dp) {
        return ChipStyle.dp(context, dp);
    }

    /** Writes the text as UTF-8, replacing the file. */
    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
