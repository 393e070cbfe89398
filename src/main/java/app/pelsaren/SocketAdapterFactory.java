package app.pelsaren;

import javax.net.ssl.SSLSocket;

/**
 * Recognises the sockets of one TLS provider and makes the platform that configures them.
 */
public interface SocketAdapterFactory {
    boolean isSupported(SSLSocket socket);

    TlsPlatform createSocketAdapter(SSLSocket socket);
}
