package app.pelsaren;

import java.io.IOException;

/**
 * A voice service refused the request's credentials (HTTP 401).
 */
public class UnauthorizedException extends IOException {
    public UnauthorizedException(String message) {
        super(message);
    }
}
