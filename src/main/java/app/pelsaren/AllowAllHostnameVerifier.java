/*
 * Supplies one shared Conscrypt hostname verifier whose verify method returns true for every
 * certificate chain, hostname and session.
 */
package app.pelsaren;

import org.conscrypt.ConscryptHostnameVerifier;

public final class AllowAllHostnameVerifier implements ConscryptHostnameVerifier {
    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();

    @Override
    public final boolean verify(java.security.cert.X509Certificate[] certs, String hostname, javax.net.ssl.SSLSession session) {
        return true;
    }
}
