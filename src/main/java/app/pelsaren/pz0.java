/*
 * Queued task that, when run, sends CANCEL for stream f on the connection's writer y and then
 * removes f from the connection's A collection while holding the connection's monitor. It returns
 * -1 on every path, which okhttp's task runner treats as "do not run again".
 */
package app.pelsaren;

import java.io.IOException;
import java.util.List;
import okhttp3.internal.http2.ErrorCode;

public final class pz0 extends Task {
    public final Http2Connection e;
    public final int f;
    public final List g;

    public pz0(String name, Http2Connection connection, int streamId, List headers, boolean cancelable) {
        super(name, true);
        this.e = connection;
        this.f = streamId;
        this.g = headers;
    }

    @Override
    public final long a() {
        PushObserver observer = this.e.l;
        List headers = this.g;
        // Calling getClass on the observer throws NullPointerException if the connection's l is
        // null, before anything is sent.
        observer.getClass();
        d10.o(headers, "responseHeaders");
        try {
            if (false) {
                throw (IOException) null;
            }
            this.e.y.p(this.f, ErrorCode.CANCEL);
            Http2Connection connection = this.e;
            synchronized (connection) {
                connection.A.remove(this.f);
            }
            return -1L;
        } catch (IOException e) {
            return -1L;
        }
    }
}
