/*
 * Collects Java entry points for Kotlin null checks, ranges, lists, result helpers and coroutine
 * calls; most forward to one library or app call, several under more than one name. Others do work
 * of their own: cancelScope finds the scope's job and cancels it, systemProp and
 * invokeOnCompletion resolve default-argument bits before forwarding, and entriesOf gathers the
 * objects of a wardrobe pack's entries array.
 */
package app.pelsaren;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.internal.SystemPropsKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class KotlinSupport {
    private KotlinSupport() {
    }

    /**
     * Throws NullPointerException naming paramName when value is null; checkParameter, checkParam,
     * checkParameterNotNull and requireParam below make the same call.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParam(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void requireParam(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Same kind of check for an expression's result; the next four methods make the same call.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void requireNonNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Caps value at max: coerceAtMost(120, 100) gives 100, coerceAtMost(80, 100) gives 80.
     */
    public static long coerceAtMost(long value, long max) {
        return RangesKt.coerceAtMost(value, max);
    }

    /**
     * Reads to the end; the caller still closes the stream, as with readText below.
     */
    public static byte[] readBytes(InputStream input) {
        return ByteStreamsKt.readBytes(input);
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static ContextCoroutineScope createScope(Operator context) {
        return CoroutineBuilders.scope(context);
    }

    public static void cancelScope(CoroutineScope scope) {
        // CoroutineScope.cancel(): cancels the job of the scope, which must have one.
        BaseTypeMarker job = scope.getCoroutineContext().evaluate(ContextKeys.JOB);
        // A context without a JOB entry fails here with the scope in the message, before any cast
        // or cancel is attempted.
        if (job == null) {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
        }
        ((JobSupport) job).cancel((CancellationException) null);
    }

    public static Operator plus(Operator context, Operator other) {
        // Receiver first, other second, matching Kotlin's context + other.
        return context.combineWith(other);
    }

    public static int systemProp(String name, int defaultValue, int minValue, int maxValue, int defaults) {
        // Default-argument bits: 4 = minimum 1, 8 = no maximum.
        if ((defaults & 4) != 0) {
            // Example: defaults 12 sets both bits, so systemProp(name, 4, 0, 0, 12) looks the
            // property up with range 1 to Integer.MAX_VALUE and 4 as default; with defaults 0 the
            // passed bounds stand.
            minValue = 1;
        }
        if ((defaults & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }

    public static Releasable2 invokeOnCompletion(JobSupport job, boolean onCancelling, Object handler, int defaults) {
        // Job.invokeOnCompletion with default-argument bit 1: not on cancelling; the handler runs at once
        // when the job is already complete.
        if ((defaults & 1) != 0) {
            // The bit overrides the argument: defaults 1 with onCancelling true still registers
            // for completion only.
            onCancelling = false;
        }
        return job.invokeOnCompletion(onCancelling, true, handler);
    }

    /** kotlin's `start until end`. */
    public static IndexRange until(int start, int end) {
        return IndexRange.until(start, end);
    }

    /** kotlin's `range step step`: the same first and last, stepping by step in the range's direction. */
    public static kotlin.ranges.IntProgression step(a21 range, int step) {
        // Step must be positive or Kotlin throws IllegalArgumentException; for example 1..10 with
        // step 3 yields 1, 4, 7, 10.
        return RangesKt.step(range.toProgression(), step);
    }

    /**
     * The extra entries of a wardrobe pack besides its assets: the objects of its optional
     * "entries" array (none when the pack has no such array).
     */
    public static List<com.google.gson.JsonObject> entriesOf(com.google.gson.JsonObject pack) {
        // A new list is built on each call, so callers may change it without changing the pack.
        java.util.ArrayList<com.google.gson.JsonObject> entries = new java.util.ArrayList<>();
        com.google.gson.JsonElement element = pack.get("entries");
        // A missing key, a JSON null or any non-array value leaves the list empty; {"entries":{}}
        // gives none.
        if (element != null && element.isJsonArray()) {
            for (com.google.gson.JsonElement entry : element.getAsJsonArray()) {
                // An element that is not an object makes Gson's getAsJsonObject throw
                // IllegalStateException, so one bad entry fails the whole call.
                entries.add(entry.getAsJsonObject());
            }
        }
        return entries;
    }
}
