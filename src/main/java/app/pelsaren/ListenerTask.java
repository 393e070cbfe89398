/*
 * Named job that delivers one callback to a DownloadSession's listener. Kind 0 passes the
 * Http2Settings held in a ValueHolder payload to onSettings; any other kind passes the Http2Stream
 * payload to onStream. runOnce returns -1L from both branches.
 */
package app.pelsaren;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

public final class ListenerTask extends NamedJob {
    public final int kind;
    public final DownloadSession connection;
    public final Object payload;

    public ListenerTask(String name, DownloadSession connection, Object payload, int kind) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.payload = payload;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                {
                    DownloadSession connection = this.connection;
                    connection.listener.onSettings(connection, (Http2Settings) ((ValueHolder) payload).value);
                    return -1L;
                }
            default:
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.listener.onStream((Http2Stream) payload);
                } catch (IOException e) {
                    String message = "Http2Connection.Listener failure for " + this.connection.connectionName;
                    PlatformLog.log(4, message, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((Http2Stream) payload).close(ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) {}
                }
                return -1L;
        }
    }
}
