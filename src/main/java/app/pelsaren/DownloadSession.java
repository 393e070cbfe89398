package app.pelsaren;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An HTTP/2 connection as its background tasks see it: the frame writer, the open streams, the
 * push streams being refused, and the listener told about settings and new streams.
 */
public class DownloadSession {
    /** Hears about the peer's settings and about streams the peer opens. */
    public abstract static class Listener {
        public void onSettings(DownloadSession connection, Object settings) {
        }

        public abstract void onStream(Object stream) throws IOException;
    }

    public final String connectionName;
    public final Listener listener;
    public final Http2FrameWriter writer;
    public final PelsaRenUtils utils;
    public final Set pendingPushes = new LinkedHashSet();
    public final Map streams = new LinkedHashMap();
    public boolean isShutdown;
    /** The peer's HTTP/2 settings: defaults (initial window 65535, max frame 16384) until it sends its own. */
    public Http2Settings peerSettings = new Http2Settings().put(7, 65535).put(5, 16384);
    /** Runs the listener callbacks of this connection, one at a time. */
    public final TaskQueue taskQueue;

    public DownloadSession(String connectionName, Listener listener, Http2FrameWriter writer, PelsaRenUtils utils) {
        this.connectionName = connectionName;
        this.listener = listener;
        this.writer = writer;
        this.utils = utils;
        this.taskQueue = new TaskQueue(connectionName + " listener");
    }

    /** Shuts the connection down after an I/O failure. */
    public final void failConnection(IOException e) {
        ArrayList open;
        synchronized (this) {
            this.isShutdown = true;
            open = new ArrayList(this.streams.values());
            this.streams.clear();
        }
        for (Object stream : open) {
            if (stream instanceof Http2Stream) {
                ((Http2Stream) stream).closeInternal(okhttp3.internal.http2.ErrorCode.PROTOCOL_ERROR, e);
            }
        }
        try {
            this.writer.close();
        } catch (IOException ignored) {
            // Already failing.
        }
    }

    public final void handleError(IOException e) {
        failConnection(e);
    }
}
