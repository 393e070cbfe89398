/*
 * Chooses the proxies a connection may try for one address. The constructor settles the list once:
 * the address's explicit proxy alone; NO_PROXY alone when the URI has no host; otherwise the
 * ProxySelector's answer, or NO_PROXY when that is null or empty. hasNextRoute stays true while
 * nextProxyIndex is below the list size or deferred routes remain.
 */
package app.pelsaren;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RouteSelector {
    public final ConnectionAddress address;
    public final CloneableMarker call;
    public final PelsaRenCore eventListener;
    public List proxies;
    public List pendingProxies;
    public final ArrayList deferredRoutes;
    public int nextProxyIndex;
    public final Callback2 routeDatabase;

    public RouteSelector(ConnectionAddress connectionAddress, Callback2 routeDatabase, zz1 call, PelsaRenCore pelsaRenCore) {
        d10.o(connectionAddress, "address");
        d10.o(routeDatabase, "routeDatabase");
        d10.o(call, "call");
        d10.o(pelsaRenCore, "eventListener");
        this.address = connectionAddress;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = pelsaRenCore;
        this.pendingProxies = cg0.a;
        this.proxies = cg0.a;
        this.deferredRoutes = new ArrayList();
        HttpRequest url = this.address.url;
        Proxy proxy = this.address.proxy;
        List proxyList;
        if (proxy != null) {
            proxyList = s21.m0(proxy);
        } else {
            URI uri = url.toUri();
            if (uri.getHost() == null) {
                proxyList = ConfigReader.listOf(new Proxy[]{Proxy.NO_PROXY});
            } else {
                // Example: a selector returning an HTTP proxy then DIRECT yields a two-entry list,
                // so hasNextRoute is true until nextProxyIndex reaches 2 and deferredRoutes is
                // empty.
                List<Proxy> selected = this.address.proxySelector.select(uri);
                Collection collection = selected;
                if (collection != null && !collection.isEmpty()) {
                    d10.n(selected, "proxiesOrNull");
                    proxyList = ConfigReader.copyOf(selected);
                } else {
                    proxyList = ConfigReader.listOf(new Proxy[]{Proxy.NO_PROXY});
                }
            }
        }
        this.proxies = proxyList;
        this.nextProxyIndex = 0;
    }

    public final boolean hasNextRoute() {
        return this.nextProxyIndex < this.proxies.size() || !this.deferredRoutes.isEmpty();
    }
}
