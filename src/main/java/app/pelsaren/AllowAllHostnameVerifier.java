package app.pelsaren;

import org.conscrypt.ConscryptHostnameVerifier;

/**
 * Stateless class used through the single shared INSTANCE.
 */
public final class AllowAllHostnameVerifier implements ConscryptHostnameVerifier {
    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();
}
