/*
 * TLS platform hook for Conscrypt sockets. It leaves other sockets untouched; on Conscrypt sockets
 * it enables session tickets, sets the ALPN application protocols and reads back the one that was
 * selected.
 */
package app.pelsaren;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptPlatform implements TlsPlatform {
    public static final ConscryptSocketProvider FACTORY = new ConscryptSocketProvider();

    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return Conscrypt.isConscrypt(sSLSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        if (matchesSocket(sSLSocket)) {
            return Conscrypt.getApplicationProtocol(sSLSocket);
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        boolean available = ConscryptFlags.AVAILABLE;
        // Support is whatever ConscryptFlags.AVAILABLE holds at the time of the call.
        return ConscryptFlags.AVAILABLE;
    }

    @Override
    public final void configureSocket(SSLSocket sSLSocket, String str, List list) {
        Intrinsics.checkNotNullParameter(list, "protocols");
        if (matchesSocket(sSLSocket)) {
            Conscrypt.setUseSessionTickets(sSLSocket, true);
            // BitmapPoolImpl.toProtocolNames converts the protocol list to names before they are
            // offered through ALPN.
            Conscrypt.setApplicationProtocols(sSLSocket, (String[]) BitmapPoolImpl.toProtocolNames(list).toArray(new String[0]));
        }
    }
}
