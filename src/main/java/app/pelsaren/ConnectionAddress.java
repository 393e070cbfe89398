package app.pelsaren;

import java.net.Proxy;
import java.net.ProxySelector;

/** The address RouteSelector selects routes for: the target url, an explicit proxy (or null) and the proxy selector. */
public final class ConnectionAddress {
    public final HttpRequest url;
    public final Proxy proxy;
    public final ProxySelector proxySelector;

    public ConnectionAddress(HttpRequest url, Proxy proxy, ProxySelector proxySelector) {
        this.url = url;
        this.proxy = proxy;
        this.proxySelector = proxySelector;
    }
}
