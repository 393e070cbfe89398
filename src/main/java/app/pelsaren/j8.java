/*
 * Configures TLS sockets through the Android 10+ SSLSockets API. It applies only where isSupported
 * finds Android at SDK 29 or above, and only to sockets that SSLSockets accepts. It turns on
 * session tickets, sets the ALPN protocol names, and reads the negotiated protocol back.
 */
package app.pelsaren;

import android.net.ssl.SSLSockets;
import android.os.Build;
import java.util.List;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * TLS platform of the Android 10+ framework sockets (android.net.ssl.SSLSockets).
 */
public final class j8 implements TlsPlatform {
    public static final Support a = new Support();

    /** Whether this platform can be used. */
    public static final class Support {
        public final boolean p() {
            return AndroidPlatform.isAndroid && Build.VERSION.SDK_INT >= 29;
        }
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String protocol = socket.getApplicationProtocol();
            // A null or empty protocol means none was negotiated, and is reported as null.
            return protocol == null || protocol.isEmpty() ? null : protocol;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    @Override
    public final boolean isSupported() {
        return a.p();
    }

    @Override
    public final void configureSocket(SSLSocket socket, String hostname, List protocols) {
        try {
            SSLSockets.setUseSessionTickets(socket, true);
            SSLParameters parameters = socket.getSSLParameters();
            parameters.setApplicationProtocols((String[]) BitmapPoolImpl.toProtocolNames(protocols).toArray(new String[0]));
            socket.setSSLParameters(parameters);
        } catch (IllegalArgumentException e) {
            throw new java.io.UncheckedIOException(new java.io.IOException("Android internal error", e));
        }
    }
}
