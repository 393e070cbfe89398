package app.pelsaren;

import java.io.IOException;

/**
 * A failure to reach any route of a call; b is the last failure, first the first one.
 */
public final class RouteException extends RuntimeException {
    public final IOException first;
    public IOException b;

    public RouteException(IOException firstConnectException) {
        super(firstConnectException);
        this.first = firstConnectException;
        this.b = firstConnectException;
    }
}
