package app.pelsaren;

/**
 * okhttp3.WebSocket.Factory under the app's name: opens a socket for a request.
 */
public interface WebSocketFactory {
    k02 newWebSocket(oa request, WebSocketListener listener);
}
