/*
 * Runs as a named job that cancels one stream of a download session. It skips chunkIndex bytes in
 * the source buffer, sends a stream reset with ErrorCode.CANCEL for the stream id, then removes
 * that id from the session's pending pushes. It returns -1 whether or not the reset fails.
 */
package app.pelsaren;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

public final class DownloadCancelTask extends NamedJob {
    public final Buffer2 source;
    public final int chunkIndex;
    public final int streamId;
    public final DownloadSession store;

    public DownloadCancelTask(String str, DownloadSession simpleDownloader, int i, Buffer2 buffer2, int i2, boolean z) {
        super(str, true);
        this.store = simpleDownloader;
        this.streamId = i;
        this.source = buffer2;
        this.chunkIndex = i2;
    }

    @Override
    public final long runOnce() {
        try {
            // lets javac accept the IOException handler below
            if (false) {
                throw (IOException) null;
            }
            this.source.skip(this.chunkIndex);
            this.store.writer.resetStream(this.streamId, ErrorCode.CANCEL);
            // The removal holds the session's monitor, so it is serialized with any other code
            // that synchronizes on the session.
            synchronized (this.store) {
                this.store.pendingPushes.remove(this.streamId);
            }
        } catch (IOException e) {
            // a failed reset is ignored
        }
        return -1L;
    }
}
