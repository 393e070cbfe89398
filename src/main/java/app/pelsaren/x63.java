package app.pelsaren;

/**
 * okhttp3.WebSocket under another name of the app; k02 implements it.
 */
public interface x63 extends okhttp3.WebSocket {
}
