package app.pelsaren;

import java.io.IOException;

/**
 * Thrown when an outfit pack transfer ends because a stop was requested.
 */
public final class TransferStoppedException extends IOException {
    public TransferStoppedException() {
        super("Transfer stopped");
    }
}
