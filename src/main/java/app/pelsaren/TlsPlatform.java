/*
 * Contract for matching and configuring SSLSocket instances, reading their selected protocol, and
 * a support check.
 */
package app.pelsaren;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsPlatform {
    boolean matchesSocket(SSLSocket socket);

    String getSelectedProtocol(SSLSocket socket);

    boolean isSupported();

    void configureSocket(SSLSocket socket, String hostname, List protocols);
}
