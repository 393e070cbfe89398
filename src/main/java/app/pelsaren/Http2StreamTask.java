/*
 * Job that runs one stream-level action on a DownloadSession, with kind choosing the action. Kind
 * 0 drops the stream from the session's streams, kind 1 sends a stream reset with the given error
 * code, and any other kind resets with CANCEL and then drops the stream. The payload's type
 * depends on kind: an ErrorCode for 0 and 1, a header List otherwise. Every branch returns -1 from
 * runOnce.
 */
package app.pelsaren;

import java.io.IOException;
import java.util.List;
import okhttp3.internal.http2.ErrorCode;

public final class Http2StreamTask extends NamedJob {
    public final int kind;
    public final DownloadSession this$0;
    public final int $streamId;
    public final Object $payload;

    public Http2StreamTask(String name, DownloadSession downloadSession, int streamId, Object payload, int kind) {
        super(name, true);
        this.kind = kind;
        this.this$0 = downloadSession;
        this.$streamId = streamId;
        this.$payload = payload;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0: {
                PelsaRenUtils pelsaRenUtils = this.this$0.utils;
                // The payload is cast according to kind, so a payload of the wrong type fails here
                // with ClassCastException.
                ErrorCode errorCode = (ErrorCode) this.$payload;
                pelsaRenUtils.getClass();
                Checks.checkNotNullParameter(errorCode, "errorCode");
                // The removal holds the session's own monitor, the same lock the default branch
                // uses.
                synchronized (this.this$0) {
                    this.this$0.streams.remove(this.$streamId);
                }
                return -1L;
            }
            case 1: {
                DownloadSession downloadSession = this.this$0;
                try {
                    int streamId = this.$streamId;
                    ErrorCode statusCode = (ErrorCode) this.$payload;
                    downloadSession.getClass();
                    Checks.checkNotNullParameter(statusCode, "statusCode");
                    downloadSession.writer.rstStream(streamId, statusCode);
                } catch (IOException e) {
                    // A write failure is reported to the session as a connection failure and does
                    // not propagate out of runOnce.
                    downloadSession.failConnection(e);
                }
                return -1L;
            }
            default: {
                PelsaRenUtils pelsaRenUtils = this.this$0.utils;
                List requestHeaders = (List) this.$payload;
                pelsaRenUtils.getClass();
                Checks.checkNotNullParameter(requestHeaders, "requestHeaders");
                try {
                    // Removal follows the write inside the try, so if the reset write throws, the
                    // exception is dropped and the stream stays in the session's streams.
                    this.this$0.writer.rstStream(this.$streamId, ErrorCode.CANCEL);
                    synchronized (this.this$0) {
                        this.this$0.streams.remove(this.$streamId);
                    }
                } catch (IOException e) {
                }
                return -1L;
            }
        }
    }
}
