package app.pelsaren;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import okhttp3.Handshake;

/**
 * One connection to a server: its socket and streams, the TLS handshake, the codec that carries
 * exchanges, and the counters that decide whether it may take more exchanges.
 */
public final class RealConnection {
    public final Object route;
    public final Socket socket;
    public final BufferedByteSource source;
    public final BufferedByteSink sink;
    public final Handshake handshake;
    public final ExchangeCodec codec;
    public List routes;
    public boolean noNewExchanges;
    public int refusedStreamCount;
    public int routeFailureCount;
    public int successCount;

    public RealConnection(Object route, Socket socket, BufferedByteSource source, BufferedByteSink sink, Handshake handshake, ExchangeCodec codec) {
        this.route = route;
        this.socket = socket;
        this.source = source;
        this.sink = sink;
        this.handshake = handshake;
        this.codec = codec;
    }

    /** No further exchanges may use this connection. */
    public final synchronized void prohibitNewExchanges() {
        this.noNewExchanges = true;
    }

    /** The codec for an exchange on this connection. */
    public final ExchangeCodec j(OkHttpClient client, RealInterceptorChain chain) throws IOException {
        this.socket.setSoTimeout(chain.g);
        this.successCount++;
        return this.codec;
    }

    /** Records a failed connect to the route so the client avoids it for a while. */
    public static void connectFailed(OkHttpClient client, Object route, IOException failure) {
        synchronized (client.failedRoutes) {
            client.failedRoutes.add(route);
        }
    }
}
