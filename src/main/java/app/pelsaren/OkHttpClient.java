package app.pelsaren;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The client settings the connection code reads: f retries on connection failure, B is the
 * ping interval in milliseconds; failedRoutes are routes to avoid.
 */
public final class OkHttpClient {
    public final boolean f;
    public final int B;
    public final Set failedRoutes = new LinkedHashSet();

    public OkHttpClient(boolean retryOnConnectionFailure, int pingIntervalMillis) {
        this.f = retryOnConnectionFailure;
        this.B = pingIntervalMillis;
    }
}
