package app.pelsaren;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketProvider implements SocketAdapterFactory {

    @Override
    public final boolean isSupported(SSLSocket socket) {
        boolean available = ConscryptState.available;
        // Availability is checked first, so Conscrypt.isConscrypt runs only when the library is
        // usable.
        return ConscryptChecks.isAvailable() && Conscrypt.isConscrypt(socket);
    }

    @Override
    public final TlsSocketAdapter createSocketAdapter(SSLSocket socket) {
        return new ConscryptAdapter();
    }
}
