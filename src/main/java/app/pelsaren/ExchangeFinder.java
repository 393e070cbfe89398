package app.pelsaren;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a connection for a call from the connections it was given: the first that still takes
 * exchanges and whose socket is open.
 */
public final class ExchangeFinder extends ConnectionFinder {
    public final List connections = new ArrayList();

    public ExchangeFinder(List connections) {
        this.connections.addAll(connections);
    }

    /** A healthy connection; fails with a RouteException when none is left. */
    public final RealConnection a(int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis, boolean retryOnConnectionFailure, boolean doExtensiveHealthChecks) {
        synchronized (this.connections) {
            for (Object candidate : this.connections) {
                RealConnection connection = (RealConnection) candidate;
                if (connection.noNewExchanges || connection.socket.isClosed()) {
                    continue;
                }
                if (doExtensiveHealthChecks && (connection.socket.isInputShutdown() || connection.socket.isOutputShutdown())) {
                    continue;
                }
                return connection;
            }
        }
        throw new RouteException(new IOException("no usable connection"));
    }

    public final void c(IOException e) {
        onFailure(e);
    }
}
