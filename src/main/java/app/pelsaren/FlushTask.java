/*
 * Background job that flushes one index range of the owning session's writer each time it runs. An
 * IOException is passed to the owner's handleError instead of escaping the job.
 */
package app.pelsaren;

import java.io.IOException;

public final class FlushTask extends NamedJob {
    public final DownloadSession owner;
    public final int startIndex;
    public final int endIndex;
    public FlushTask(String name, DownloadSession owner, int startIndex, int endIndex) {
        super(name, true);
        this.owner = owner;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
    @Override
    public final long runOnce() {
        DownloadSession downloadSession = this.owner;
        int start = this.startIndex;
        int end = this.endIndex;

        try {
            downloadSession.writer.flushRange(start, end, true);
        } catch (IOException e) {
            downloadSession.handleError(e);
        }
        // -1 is returned whether the flush succeeded or failed.
        return -1;
    }

}
