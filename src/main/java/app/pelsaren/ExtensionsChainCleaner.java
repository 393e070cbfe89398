/*
 * Turns the certificates a server presented into the verified chain by handing them, with the
 * hostname, to the platform's trust manager extensions; a rejected chain surfaces as
 * SSLPeerUnverifiedException with the original CertificateException kept as its cause.
 */
package app.pelsaren;

import android.net.http.X509TrustManagerExtensions;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Certificate chain cleaner that asks the platform trust manager extensions for the trusted chain.
 */
public final class ExtensionsChainCleaner extends d10 {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public ExtensionsChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    /** The chain from the server's certificate up to a trusted root. */
    public final List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        X509Certificate[] certificates = (X509Certificate[]) chain.toArray(new X509Certificate[0]);
        try {
            // The auth type passed is fixed to "RSA" for every server.
            return this.extensions.checkServerTrusted(certificates, "RSA", hostname);
        } catch (CertificateException e) {
            SSLPeerUnverifiedException failure = new SSLPeerUnverifiedException(e.getMessage());
            failure.initCause(e);
            throw failure;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Two cleaners are equal only when they wrap the very same trust manager instance, which
        // matches the identity hash below so equal cleaners share a hash code.
        return other instanceof ExtensionsChainCleaner && ((ExtensionsChainCleaner) other).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }
}
