/*
 * Named job that sends one window update for a stream through its session's writer.
 */
package app.pelsaren;

import java.io.IOException;

public final class DeferredWriteTask extends NamedJob {

    public final DownloadSession session;
    public final int streamId;
    public final long byteCount;

    public DeferredWriteTask(String str, DownloadSession downloadSession, int i2, long j2) {
        super(str, true);
        this.session = downloadSession;
        this.streamId = i2;
        this.byteCount = j2;
    }

    @Override
    public final long runOnce() {
        DownloadSession downloadSession = this.session;
        try {
            downloadSession.writer.writeWindowUpdate(this.streamId, this.byteCount);
            // Both paths return -1, so success and failure give the caller the same result; an
            // IOException fails the session's connection instead of propagating.
            return -1L;
        } catch (IOException e2) {
            downloadSession.failConnection(e2);
            return -1L;
        }
    }
}
