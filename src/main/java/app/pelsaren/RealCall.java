package app.pelsaren;

import java.io.IOException;

/**
 * One call's state as its exchanges see it: a and client are its client, e its event listener, i
 * its exchange finder; l and q the current exchange; m and n whether the request and response
 * bodies are still open; o whether more exchanges may follow; p and canceled whether it was
 * cancelled.
 */
public final class RealCall {
    public final OkHttpClient a;
    public final OkHttpClient client;
    public final PelsaRenCore e;
    public ExchangeFinder i;
    public Exchange l;
    public Exchange q;
    public boolean m;
    public boolean n;
    public boolean o = true;
    public boolean p;
    public boolean canceled;
    public boolean timeoutEarlyExit;
    public RealConnection connection;

    public RealCall(OkHttpClient client, PelsaRenCore eventListener, ExchangeFinder finder) {
        this.a = client;
        this.client = client;
        this.e = eventListener;
        this.i = finder;
    }

    public final synchronized void cancel() {
        this.p = true;
        this.canceled = true;
    }

    /** Stops timing the call; a long-lived session follows. */
    public final void timeoutEarlyExit() {
        this.timeoutEarlyExit = true;
    }

    /**
     * Marks the request or response body of exchange done. Once both are done the exchange ends,
     * and the connection is let go when no more exchanges will follow.
     */
    public final IOException callDone(Exchange exchange, boolean requestDone, boolean responseDone, IOException e) {
        boolean exchangeDone = false;
        synchronized (this) {
            if (exchange != this.q) {
                return e;
            }
            if (requestDone && this.m) {
                this.m = false;
            }
            if (responseDone && this.n) {
                this.n = false;
            }
            if (!this.m && !this.n) {
                exchangeDone = true;
            }
        }
        if (exchangeDone) {
            synchronized (this) {
                this.q = null;
                if (!this.o) {
                    this.connection = null;
                }
            }
        }
        return e;
    }
}
