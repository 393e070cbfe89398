/*
 * Adapts the app's WebSocket listener callbacks to overridable no-op methods, and bundles static
 * helpers over Kotlin's Intrinsics null and equality checks, RangesKt clamping, coroutine builders
 * and a stack-trace trimmer. Each final handle method forwards to its short-named method, so
 * subclasses override W, Y, a0, b0 or c0 and never the handlers themselves.
 */
package app.pelsaren;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and range helpers (kotlin.ranges.RangesKt)
 * under their short names. Not final: socket listeners extend it.
 */
public class d10 extends WebSocketListener {
    /** onClosed */
    public void W(k02 webSocket, int code, String reason) {
    }

    /** onFailure */
    public void Y(x63 webSocket, Throwable t, n62 response) {
    }

    /** onMessage (binary) */
    public void a0(k02 webSocket, jl bytes) {
    }

    /** onMessage (text) */
    public void b0(k02 webSocket, String text) {
    }

    /** onOpen */
    public void c0(k02 webSocket, n62 response) throws org.json.JSONException {
    }

    @Override
    public final void handleOpen(k02 webSocket, ServerResponse response) {
        // c0 may throw the checked JSONException, which handleOpen does not declare, so it is
        // passed to rethrow and the result is thrown.
        try {
            c0(webSocket, response);
        } catch (org.json.JSONException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void handleText(k02 webSocket, String text) {
        b0(webSocket, text);
    }

    @Override
    public final void handleBytes(k02 webSocket, okio.ByteString bytes) {
        // Wraps the okio bytes so subclasses only ever see jl.
        a0(webSocket, new jl(bytes));
    }

    @Override
    public final void handleClosed(k02 webSocket, int code, String reason) {
        W(webSocket, code, reason);
    }

    @Override
    public final void handleFailure(k02 webSocket, Throwable error, ServerResponse response) {
        Y(webSocket, error, response);
    }

    public static void o(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * True when both are null or first.equals(second); e and areEqual make the same check.
     */
    public static boolean e(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void n(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void v0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void l(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Clamp examples: s(3, 5) gives 5 and w(12, 0, 10) gives 10; coerceIn throws
     * IllegalArgumentException when min exceeds max.
     */
    public static long s(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static int w(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float v(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long x(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Returns -1, 0 or 1 for x less than, equal to or greater than y.
     */
    public static int y(int x, int y) {
        return Intrinsics.compare(x, y);
    }

    public static float r(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    /**
     * t caps from above, so t(9, 4) gives 4.
     */
    public static long t(long value, long max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static JobSupport S(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static ContextCoroutineScope b(Operator context) {
        return CoroutineBuilders.scope(context);
    }

    public static Object A0(Operator context, TwoArgFunction block, Continuation continuation) {
        return CoroutineBuilders.withContext(context, block, continuation);
    }

    /**
     * Drops the stack frames up to and including the last frame of the named class, as
     * Intrinsics does before throwing (its own helper is not public).
     */
    public static Throwable m0(String className, Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        // Holds the index of the last matching frame; if no frame matches, it stays -1 and the
        // whole trace is kept.
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        // Frames [A, Foo, B, Foo, C] with className Foo leave [C]; the same throwable is changed
        // and returned.
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }

    /** kotlin's `start until end` (RegexMatchResult.range). */
    public static a21 z0(int start, int end) {
        return IndexRange.until(start, end);
    }

    /** FactoryPools.threadSafe: a thread-safe pool of up to size instances made by factory. */
    public static Matcher2 u0(int size, ObjectFactory factory) {
        return new FactoryPool(size, factory);
    }
}
