/*
 * Base callback for HTTP/2 connections: subclasses must handle each Http2Stream event, and they
 * may override onConnected, whose default body only passes its arguments to d10.o.
 */
package app.pelsaren;

public abstract class ConnectionListener {
    public static final RefusedStreamHandler NOOP = new RefusedStreamHandler();

    public void onConnected(Http2Connection connection, Http2Settings settings) {
        d10.o(connection, "connection");
        d10.o(settings, "settings");
    }

    public abstract void onEvent(Http2Stream socketEvent);
}
