package app.pelsaren;

/**
 * okhttp3.WebSocket under another name of the app; k02 implements it.
 */
public interface WebSocketChannel extends okhttp3.WebSocket {
}
