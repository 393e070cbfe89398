package app.pelsaren;

import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

/**
 * Certificate chain cleaner over a trust root index; hands on to OkHttp's basic cleaner.
 */
public final class TrustRootChainCleaner extends d10 {
    public final TrustRootIndex trustRootIndex;
    public final BasicCertificateChainCleaner cleaner;

    public TrustRootChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
        this.cleaner = new BasicCertificateChainCleaner(trustRootIndex);
    }

    /** The chain from the server's certificate up to a trusted root. */
    public final List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        return this.cleaner.clean(chain, hostname);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TrustRootChainCleaner && ((TrustRootChainCleaner) other).trustRootIndex.equals(this.trustRootIndex);
    }

    @Override
    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
