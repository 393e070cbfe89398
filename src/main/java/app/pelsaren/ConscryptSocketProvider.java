/*
 * Recognises Conscrypt-backed sockets only while ConscryptFlags.AVAILABLE is set, and supplies a
 * ConscryptPlatform adapter for them.
 */
package app.pelsaren;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketProvider implements SocketAdapterFactory {

    @Override
    public final boolean isSupported(SSLSocket socket) {
        boolean available = ConscryptFlags.AVAILABLE;
        return ConscryptFlags.AVAILABLE && Conscrypt.isConscrypt(socket);
    }

    @Override
    public final TlsPlatform createSocketAdapter(SSLSocket socket) {
        // A new adapter is made on each call; the socket argument is not used.
        return new ConscryptPlatform();
    }
}
