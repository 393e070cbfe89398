/*
 * Has two roles. Static methods pass straight to Kotlin's Intrinsics, ranges, text and coroutine
 * helpers. As a WebSocketListener, each final handle method forwards its socket event to an
 * overridable on callback that does nothing by default, so subclasses override only the events
 * they need. The JSON and IO exceptions those callbacks may declare are handed to rethrow, and its
 * result is thrown. This keeps the handle methods free of checked exceptions.
 */
package app.pelsaren;

import java.io.Reader;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.internal.SystemPropsKt;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and small stdlib helpers under another
 * name; each member hands on to the kotlin stdlib member.
 * Not final: socket listeners extend it.
 */
public class RuntimeChecks extends WebSocketListener {
    /**
     * Default does nothing. An override may throw JSONException, which handleOpen turns into
     * rethrow's result.
     */
    public void onOpen(WsConnection webSocket, ServerResponse response) throws org.json.JSONException {
    }

    public void onMessage(WsConnection webSocket, String text) throws org.json.JSONException {
    }

    public void onMessage(WsConnection webSocket, BinaryFrame bytes) throws java.io.IOException {
    }

    public void onClosing(WsConnection webSocket, int code, String reason) {
    }

    public void onClosed(WsConnection webSocket, int code, String reason) {
    }

    public void onFailure(WsConnectionImpl webSocket, Throwable error, ServerResponse response) {
    }

    /**
     * Final, so subclasses cannot skip the exception handling and must use the on callbacks.
     */
    @Override
    public final void handleOpen(k02 webSocket, ServerResponse response) {
        try {
            onOpen(webSocket, response);
        } catch (org.json.JSONException e) {
            // handleOpen declares no checked exception, so the JSONException goes to rethrow and
            // whatever it returns is thrown.
            throw rethrow(e);
        }
    }

    @Override
    public final void handleText(k02 webSocket, String text) {
        try {
            onMessage(webSocket, text);
        } catch (org.json.JSONException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void handleBytes(k02 webSocket, okio.ByteString bytes) {
        try {
            // Copies the okio ByteString into a fresh byte array per frame, so each onMessage call
            // gets its own BinaryFrame.
            onMessage(webSocket, new BinaryFrame(bytes.toByteArray()));
        } catch (java.io.IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void handleClosing(k02 webSocket, int code, String reason) {
        // Closing, closed and failure callbacks declare no checked exceptions, so they are called
        // without a try block.
        onClosing(webSocket, code, reason);
    }

    @Override
    public final void handleClosed(k02 webSocket, int code, String reason) {
        onClosed(webSocket, code, reason);
    }

    @Override
    public final void handleFailure(k02 webSocket, Throwable error, ServerResponse response) {
        onFailure(webSocket, error, response);
    }

    /**
     * checkNotNullParameter, checkParameter, requireParam and checkParameterNotNull all make the
     * same Intrinsics call. It throws when value is null, naming paramName in the message.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void requireParam(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * These four names all check an expression's result and throw, naming the expression, when
     * value is null.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireResult(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void assertNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, and otherwise first.equals(second)
     * decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Never returns normally: it throws Kotlin's UninitializedPropertyAccessException naming the
     * property.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Raises value to at least min: value 3 with min 5 gives 5, and value 8 gives 8.
     */
    public static long coerceAtLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    /**
     * Clamps into min..max, so 1.5 in 0..1 gives 1.0. Kotlin throws IllegalArgumentException when
     * min is greater than max.
     */
    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Reads the reader to its end and returns everything as one String.
     */
    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    /**
     * launch and launchJob pass the same five arguments unchanged to CoroutineBuilders.launch,
     * including the int start and defaults values.
     */
    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static JobSupport launchJob(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    /**
     * Reads a system property as an int, giving defaultValue when it is not set. kotlinx throws
     * for a value outside minValue..maxValue.
     */
    public static int systemProp(String name, int defaultValue, int minValue, int maxValue) {
        return SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }
}
