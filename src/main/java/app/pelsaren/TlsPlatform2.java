package app.pelsaren;

import java.util.List;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.TrustRootIndex;

/**
 * Base of the runtime TLS platforms: certificate chain cleaning, ALPN set-up and the cleartext
 * policy. Subclasses replace what their runtime does differently.
 */
public abstract class TlsPlatform2 {
    public d10 buildCertificateChainCleaner(X509TrustManager manager) {
        return new TrustRootChainCleaner(buildTrustRootIndex(manager));
    }

    public TrustRootIndex buildTrustRootIndex(X509TrustManager manager) {
        return new BasicTrustRootIndex(manager.getAcceptedIssuers());
    }

    /** Sets up the socket's TLS extensions; by default only the application protocols. */
    public void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
        applyProtocols(socket, hostname, protocols);
    }

    public void applyProtocols(SSLSocket socket, String hostname, List protocols) {
    }

    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }
}
