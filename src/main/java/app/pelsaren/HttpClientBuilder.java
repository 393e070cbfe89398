/*
 * Collects OkHttp client settings in two ways: timeouts go straight to the inherited real builder,
 * while redirects, retry, ping interval, event listener factory, cache and interceptors wait in
 * public fields until toReal copies them across. Callers fill the fields or call the chained
 * setters, then call build. toReal can run more than once on the same real builder, so it tracks
 * how many interceptors it has already added and adds only the newer ones.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * okhttp3.OkHttpClient.Builder with its real member names. The public fields mirror the real
 * builder's settings; they are applied to the real builder when an HttpClient is made.
 * interceptors, cache and eventListenerFactory take the real okhttp3 types.
 */
public class HttpClientBuilder extends bn1 {
    /**
     * Stays true unless turned off; toReal applies it only when the inherited h is true as well.
     */
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public boolean retryOnConnectionFailure = true;
    public int pingIntervalMillis;
    /**
     * Must hold an okhttp3 EventListener.Factory, because toReal casts it; null keeps whatever the
     * real builder already has.
     */
    public Object eventListenerFactory;
    public Object cache;
    /**
     * Each entry must be an okhttp3 Interceptor, or the cast in toReal throws.
     */
    public final List<Object> interceptors = new ArrayList<>();
    /**
     * How many entries of interceptors are already on the real builder; only toReal advances it.
     */
    private int appliedInterceptors;

    public HttpClientBuilder() {
    }

    /**
     * Copies the client's redirect, retry, ping, listener and cache settings into the fields, so
     * the next toReal writes them back instead of the field defaults.
     */
    public HttpClientBuilder(OkHttpClient client) {
        super(client);
        this.followRedirects = client.followRedirects();
        this.followSslRedirects = client.followSslRedirects();
        this.retryOnConnectionFailure = client.retryOnConnectionFailure();
        this.pingIntervalMillis = client.pingIntervalMillis();
        this.eventListenerFactory = client.eventListenerFactory();
        this.cache = client.cache();
    }

    public final HttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        this.real.connectTimeout(timeout, unit);
        return this;
    }

    public final HttpClientBuilder readTimeout(long timeout, TimeUnit unit) {
        this.real.readTimeout(timeout, unit);
        return this;
    }

    public final HttpClientBuilder writeTimeout(long timeout, TimeUnit unit) {
        this.real.writeTimeout(timeout, unit);
        return this;
    }

    public final HttpClientBuilder callTimeout(long timeout, TimeUnit unit) {
        this.real.callTimeout(timeout, unit);
        return this;
    }

    /** Websocket/HTTP2 keep-alive ping interval (kept in pingIntervalMillis, applied in toReal). */
    public final HttpClientBuilder pingInterval(long interval, TimeUnit unit) {
        // Kept as whole milliseconds in an int, so 30 seconds gives 30000.
        this.pingIntervalMillis = (int) unit.toMillis(interval);
        return this;
    }

    public final HttpClientBuilder setConnectTimeout(long timeout, TimeUnit unit) {
        return connectTimeout(timeout, unit);
    }

    public final HttpClientBuilder setReadTimeout(long timeout, TimeUnit unit) {
        return readTimeout(timeout, unit);
    }

    public final HttpClient build() {
        return new HttpClient(this);
    }

    @Override
    public OkHttpClient.Builder toReal() {
        OkHttpClient.Builder builder = super.toReal();
        // Both flags must be true; if either is false, redirects are off.
        builder.followRedirects(this.h && this.followRedirects);
        builder.followSslRedirects(this.i && this.followSslRedirects);
        builder.retryOnConnectionFailure(this.retryOnConnectionFailure);
        builder.pingInterval(this.pingIntervalMillis, TimeUnit.MILLISECONDS);
        if (this.eventListenerFactory != null) {
            builder.eventListenerFactory((EventListener.Factory) this.eventListenerFactory);
        }
        // Set on every call, so a null cache leaves the client with no cache.
        builder.cache((Cache) this.cache);
        // The real builder is kept, so only interceptors added since the last call go on it.
        for (; this.appliedInterceptors < this.interceptors.size(); this.appliedInterceptors++) {
            builder.addInterceptor((Interceptor) this.interceptors.get(this.appliedInterceptors));
        }
        return builder;
    }
}
