/*
 * Chooses a TLS socket adapter for each socket on Android. The constructor builds a fixed list of
 * candidates, drops the null entries and keeps only the adapters that report support, in list
 * order. Configuring TLS extensions and reading the selected protocol each give the socket to the
 * first kept adapter whose matchesSocket accepts it. Chain cleaning uses the platform
 * X509TrustManagerExtensions where possible and otherwise uses a trust-root index. Cleartext
 * permission comes from the platform network security policy.
 */
package app.pelsaren;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/**
 * Android TLS platform that hands socket configuration to the first supported socket adapter
 * matching the socket.
 */
public final class AndroidPlatform extends TlsPlatform2 {

    public static final BitmapPoolImpl companion = new BitmapPoolImpl(19, 0);
    /**
     * Requires java.vm.name to pass the d10.e check against "Dalvik" and the API level to be at
     * least 29.
     */
    public static final boolean isAndroid =
            d10.e("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29;

    public final ArrayList providers;

    public AndroidPlatform() {
        // The order here sets priority when more than one adapter matches a socket. The first slot
        // is null unless j8.a.p() returns true.
        TlsPlatform[] elements = new TlsPlatform[] {
                j8.a.p() ? new j8() : null,
                new ProviderTlsPlatform(DefaultTlsPlatformHolder.playFactory),
                new ProviderTlsPlatform(ConscryptPlatform.FACTORY),
                new ProviderTlsPlatform(DefaultTlsPlatformHolder.factory)
        };
        ArrayList listOfNotNull = ArrayUtils.filterNotNull(elements);
        ArrayList w = new ArrayList<>();
        for (Object element : listOfNotNull) {
            TlsPlatform it = (TlsPlatform) element;
            // Support is checked once, at construction; later calls only search this filtered
            // list.
            if (it.isSupported()) {
                w.add(element);
            }
        }
        providers = w;
    }

    @Override
    public final d10 buildCertificateChainCleaner(X509TrustManager manager) {
        d10 cleaner = null;
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(manager);
        } catch (IllegalArgumentException ignored) {
            // unsupported trust manager: fall back to the trust root index below
        }
        if (extensions != null) {
            cleaner = new ExtensionsChainCleaner(manager, extensions);
        }
        // A trust manager that the extensions constructor rejects leaves cleaner null, so the
        // trust-root index path is used instead.
        return cleaner == null ? new TrustRootChainCleaner(buildTrustRootIndex(manager)) : cleaner;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
        TlsPlatform match = null;
        for (Object element : providers) {
            if (((TlsPlatform) element).matchesSocket(socket)) {
                match = (TlsPlatform) element;
                break;
            }
        }
        // If no adapter matches, the socket is left unconfigured and no error is raised.
        if (match != null) {
            match.configureSocket(socket, hostname, protocols);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        TlsPlatform match = null;
        for (Object element : providers) {
            if (((TlsPlatform) element).matchesSocket(socket)) {
                match = (TlsPlatform) element;
                break;
            }
        }
        // Returns null when no adapter matches the socket.
        return match != null ? match.getSelectedProtocol(socket) : null;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(String hostname) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

}
