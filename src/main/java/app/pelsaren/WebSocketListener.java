package app.pelsaren;

import okio.ByteString;

/**
 * okhttp3.WebSocketListener under the app's name: the base of every socket listener class (d10,
 * RuntimeChecks, RuntimeSupport, SocketListenerBase...). k02 receives the real okhttp callbacks and
 * hands each one on here with itself as the socket; each listener base turns it into its own
 * callback names.
 */
public abstract class WebSocketListener {
    public void handleOpen(k02 webSocket, ServerResponse response) {
    }

    public void handleText(k02 webSocket, String text) {
    }

    public void handleBytes(k02 webSocket, ByteString bytes) {
    }

    public void handleClosing(k02 webSocket, int code, String reason) {
    }

    public void handleClosed(k02 webSocket, int code, String reason) {
    }

    public void handleFailure(k02 webSocket, Throwable error, ServerResponse response) {
    }

    /** Listener callbacks that throw a checked exception fail the socket like any other throw. */
    public static RuntimeException rethrow(Exception e) {
        return new IllegalStateException(e);
    }
}
