/*
 * As a WebSocketListener, each final handle method forwards its socket event to a hook that does
 * nothing by default, so subclasses override only the events they need. Checked JSON and IO
 * exceptions from those hooks are handed to rethrow, and its result is thrown, so the handle
 * methods declare none. Alongside this, a few static methods pass straight to Kotlin's Intrinsics
 * and to CoroutineBuilders.launch.
 */
package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin runtime checks (kotlin.jvm.internal.Intrinsics) and launch under another name, and the
 * socket listener base whose callbacks are onOpen / onTextMessage / onBinaryMessage / onClosing /
 * onClosed / onFailure.
 */
public class RuntimeSupport extends WebSocketListener {
    /**
     * Null-safe equality: two nulls are equal, one null is not, and otherwise first.equals(second)
     * decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Throws when value is null, naming paramName in the message.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Passes all five arguments unchanged to CoroutineBuilders.launch.
     */
    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    /**
     * The hooks do nothing unless overridden. The text and binary hooks carry their own names,
     * onTextMessage and onBinaryMessage.
     */
    public void onOpen(SocketConnectionImpl webSocket, HttpResponse response) throws org.json.JSONException {
    }

    public void onTextMessage(SocketConnectionImpl webSocket, String text) throws org.json.JSONException {
    }

    public void onBinaryMessage(SocketConnectionImpl webSocket, ByteChunk bytes) throws java.io.IOException {
    }

    public void onClosing(SocketConnectionImpl webSocket, int code, String reason) {
    }

    public void onClosed(SocketConnectionImpl webSocket, int code, String reason) {
    }

    public void onFailure(SocketConnectionImpl webSocket, Throwable error, HttpResponse response) {
    }

    /**
     * Final, so every subclass gets the same exception handling and overrides only the hooks.
     */
    @Override
    public final void handleOpen(k02 webSocket, ServerResponse response) {
        try {
            onOpen(webSocket, response);
        } catch (org.json.JSONException e) {
            // handleOpen declares no checked exception, so the JSONException goes to rethrow and
            // its result is thrown.
            throw rethrow(e);
        }
    }

    @Override
    public final void handleText(k02 webSocket, String text) {
        try {
            onTextMessage(webSocket, text);
        } catch (org.json.JSONException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void handleBytes(k02 webSocket, okio.ByteString bytes) {
        try {
            // Each frame's bytes are copied into a new array and wrapped in a fresh ByteChunk
            // before the hook sees them.
            onBinaryMessage(webSocket, new ByteChunk(bytes.toByteArray()));
        } catch (java.io.IOException e) {
            // An IOException from onBinaryMessage leaves through rethrow, like the JSON case
            // above.
            throw rethrow(e);
        }
    }

    @Override
    public final void handleClosing(k02 webSocket, int code, String reason) {
        // The closing, closed and failure hooks declare no checked exceptions, so they are called
        // directly.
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
}
