package app.pelsaren;

/**
 * okhttp3.Call, a name of zz1; HttpClient makes every call as this type. releaseTimeout ends the
 * call timeout early, for a response read as a long-running stream.
 */
public class Call extends zz1 {
    public Call(okhttp3.Call real) {
        super(real);
    }

    public final void releaseTimeout() {
        if (this.real instanceof okhttp3.internal.connection.RealCall) {
            ((okhttp3.internal.connection.RealCall) this.real).timeoutEarlyExit();
        }
    }
}
