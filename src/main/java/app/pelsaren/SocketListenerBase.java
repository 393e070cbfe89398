/*
 * Subclasses override only the on* methods they need, since each one is an empty no-op by default.
 * The final handle* methods are the entry points that the WebSocketListener side calls. They pass
 * the k02 socket and the response straight through to the matching on* method. Text and byte
 * messages go through their own overloads. Checked JSONException and IOException cannot leave the
 * handle* methods, so they are handed to rethrow and its result is thrown.
 */
package app.pelsaren;

import kotlin.jvm.internal.Intrinsics;

/**
 * okhttp3.WebSocketListener under the name the voice socket listener extends (the pattern of
 * RuntimeChecks): each real callback is handed on to the on* method with the socket types this
 * listener uses. The statics are Kotlin runtime and coroutine helpers under the same name.
 */
public class SocketListenerBase extends WebSocketListener {
    public void onOpen(WebSocketConnection webSocket, HttpResponse response) throws org.json.JSONException {
    }

    public void onMessage(WebSocketConnection webSocket, String text) throws org.json.JSONException {
    }

    public void onMessage(WebSocketConnection webSocket, BinaryFrame bytes) throws java.io.IOException {
    }

    public void onClosing(WebSocketConnection webSocket, int code, String reason) {
    }

    public void onClosed(WebSocketConnection webSocket, int code, String reason) {
    }

    public void onFailure(WebSocketSession webSocket, Throwable error, HttpResponse response) {
    }

    @Override
    public final void handleOpen(k02 webSocket, ServerResponse response) {
        try {
            onOpen(webSocket, response);
        } catch (org.json.JSONException e) {
            // handleOpen declares no checked exceptions, so the JSONException must be converted
            // here rather than propagated.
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
            // The okio ByteString is copied into a new byte array, so the BinaryFrame does not
            // share the frame's bytes.
            onMessage(webSocket, new BinaryFrame(bytes.toByteArray()));
        } catch (java.io.IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void handleClosing(k02 webSocket, int code, String reason) {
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

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static Operator plusContext(Operator context, Operator other) {
        // Combining is done by the first argument, so context must not be null; other is merged
        // into it.
        return context.combineWith(other);
    }
}
