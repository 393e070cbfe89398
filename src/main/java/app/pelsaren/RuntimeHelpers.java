/*
 * Static pass-throughs with no state of their own. They cover null checks, equality, list
 * building, clamping, stream copying, coroutine launch and gson parsing. The private constructor
 * means the class is used only through its static members.
 */
package app.pelsaren;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Throws when value is null, using message as the error text.
     */
    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    /**
     * Throws when value is null, with no message of its own.
     */
    public static void checkValue(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Null-safe: two nulls are equal, and otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Never returns normally: it always throws UninitializedPropertyAccessException for
     * propertyName.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * A call with exactly one argument binds here rather than to the varargs overload, and yields
     * a one-element list.
     */
    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * An empty argument array gives an empty list. Otherwise the list holds the elements in
     * argument order.
     */
    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * 12 in 0..10 gives 10, and -3 gives 0. Kotlin throws when min is greater than max.
     */
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Copies until input ends, moving at most 8192 bytes per read, and returns the total bytes
     * copied. Neither stream is closed here.
     */
    public static long copyStream(InputStream input, OutputStream output) {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }

    /**
     * launch, launchJob and launchTask are three names for the same call, with every argument
     * passed through unchanged.
     */
    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static JobSupport launchJob(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static JobSupport launchTask(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static ContextCoroutineScope scopeOf(Operator context) {
        return CoroutineBuilders.scope(context);
    }

    /** Parses JSON text into a gson tree (JsonParser.parseString). */
    public static JsonElement parseJson(String json) {
        // Malformed text makes gson throw JsonSyntaxException instead of returning a tree.
        return JsonParser.parseString(json);
    }
}
