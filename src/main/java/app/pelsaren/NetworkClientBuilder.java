package app.pelsaren;

import java.util.concurrent.TimeUnit;

/**
 * Client builder of the API clients: connect, read and write timeouts.
 */
public final class NetworkClientBuilder extends bn1 {
    /** Connect timeout. */
    public final NetworkClientBuilder bindView(long timeout, TimeUnit unit) {
        e(timeout, unit);
        return this;
    }

    /** Read timeout. */
    public final NetworkClientBuilder bindOnClickListener(long timeout, TimeUnit unit) {
        g(timeout, unit);
        return this;
    }

    /** Write timeout. */
    public final NetworkClientBuilder release(long timeout, TimeUnit unit) {
        h(timeout, unit);
        return this;
    }
}
