package app.pelsaren;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Small shared helpers: result values and coroutine failures of the app's coroutine machinery,
 * JSON parsing, log lines, and the binary search of the long-keyed sparse map.
 */
public final class Helpers {
    private Helpers() {
    }

    /** Rethrows the exception of a failed result value; a success returns quietly. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Wraps the exception as a failed result value. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** Hands an uncaught coroutine exception to the context's handler, else the thread's. */
    public static void handleCoroutineException(Operator context, Throwable exception) {
        CoroutineIntrinsics.handleCoroutineException(context, exception);
    }

    public static JobSupport supervisorJob() {
        return CoroutineBuilders.supervisorJob();
    }

    /** Launches block in scope (start mode and defaults mask as in CoroutineBuilders.launch). */
    public static JobSupport launchJob(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int mask) {
        return CoroutineBuilders.launch(scope, context, start, block, mask);
    }

    /**
     * Binds the frame-ocean runtime to the pack root at path ("" unbinds; trim also frees its
     * caches). Returns the runtime's handle, 0 when the native library is not loaded.
     */
    /** Keeps a bottom sheet's content clear of the system bars (wi.d). */
    public static void setUpBottomSheet(android.view.View designBottomSheet, android.view.View content, ContentPadding padding) {
        wi.d(designBottomSheet, content, padding);
    }

    public static long bindRoot(String path, boolean trim) {
        if (!com.lorlenix.pelsaren.runtime.P1.available) return 0L;
        return com.lorlenix.pelsaren.runtime.P1.accessN25((com.lorlenix.pelsaren.runtime.P1) com.lorlenix.pelsaren.runtime.P1.state.getValue(), path, trim);
    }

    public static JsonElement parseJson(String json) {
        return JsonParser.parseString(json);
    }

    /** A failure that is reported and then dropped (the caller carries on). */
    public static void reportFailure(Throwable failure) {
        Log.w("PelsaRen", "background step failed", failure);
    }

    /** An error line of the push message handling. */
    public static void logError(String message) {
        Log.e("PelsaRenPush", message);
    }

    /**
     * Index of key in the first size entries of the sorted array, or the bitwise complement of
     * the index where it would be inserted.
     */
    public static int binarySearch(long[] keys, int size, long key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long value = keys[mid];
            if (value < key) {
                lo = mid + 1;
            } else if (value > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
