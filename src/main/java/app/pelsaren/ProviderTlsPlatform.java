/*
 * Wraps a SocketAdapterFactory as a TLS platform whose real delegate is built lazily.
 * matchesSocket asks the factory directly, while configureSocket and getSelectedProtocol first go
 * through delegateFor, which builds the delegate from the first supported socket and reuses it
 * afterwards.
 */
package app.pelsaren;

import java.util.List;
import javax.net.ssl.SSLSocket;

/**
 * A TLS platform made from its factory on the first socket of that provider.
 */
public final class ProviderTlsPlatform implements TlsPlatform {
    public final SocketAdapterFactory factory;
    public TlsPlatform delegate;

    public ProviderTlsPlatform(SocketAdapterFactory factory) {
        this.factory = factory;
    }

    /**
     * Synchronized so that two sockets arriving together create one delegate; for an unsupported
     * socket with no delegate yet, it returns null.
     */
    private synchronized TlsPlatform delegateFor(SSLSocket socket) {
        if (this.delegate == null && this.factory.isSupported(socket)) {
            this.delegate = this.factory.createSocketAdapter(socket);
        }
        return this.delegate;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return this.factory.isSupported(socket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        TlsPlatform platform = delegateFor(socket);
        // Without a delegate, no protocol is reported and the result is null.
        return platform != null ? platform.getSelectedProtocol(socket) : null;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void configureSocket(SSLSocket socket, String hostname, List protocols) {
        TlsPlatform platform = delegateFor(socket);
        if (platform != null) {
            platform.configureSocket(socket, hostname, protocols);
        }
    }
}
