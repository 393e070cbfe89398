/*
 * Per-id holder for log state: an entry list, separate text and error builders, start and last
 * timestamps, and a closed flag, all starting empty, zero or false.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class LogBuffer {
    public final long id;
    public final List entries;
    public final StringBuilder textBuffer;
    public final StringBuilder errorBuffer;
    public final CompanionStreamPlayback source;
    /**
     * startTime and lastTime stay 0 until something assigns them.
     */
    public long startTime;
    public long lastTime;
    public boolean closed;

    public LogBuffer(long id, long extra, CompanionStreamPlayback source) {
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        this.id = id;
        this.source = source;
        this.entries = arrayList;
        this.textBuffer = sb;
        this.errorBuffer = sb2;
        this.startTime = 0L;
        this.lastTime = 0L;
        this.closed = false;
    }
}
