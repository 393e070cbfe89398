package app.pelsaren;

import java.io.IOException;

/**
 * Finds connections for a call's exchanges and remembers how they failed.
 */
public class ConnectionFinder {
    public int refusedStreamCount;
    public int connectionShutdownCount;
    public int otherFailureCount;

    /** Counts the failure by kind; later finds use the counts to decide whether to retry. */
    public final void onFailure(IOException e) {
        if (e instanceof okhttp3.internal.http2.StreamResetException
                && ((okhttp3.internal.http2.StreamResetException) e).errorCode == okhttp3.internal.http2.ErrorCode.REFUSED_STREAM) {
            this.refusedStreamCount++;
        } else if (e instanceof okhttp3.internal.http2.ConnectionShutdownException) {
            this.connectionShutdownCount++;
        } else {
            this.otherFailureCount++;
        }
    }
}
