/*
 * Holds a capacity of five, an entry list that starts empty, and start and end times that start at
 * zero.
 */
package app.pelsaren;

import java.util.ArrayList;

public final class FrameStats {
    public final int capacity;
    public final ArrayList entries;
    public long startTime;
    public long endTime;

    public FrameStats() {
        this.capacity = 5;
        this.entries = new ArrayList();
        this.startTime = 0L;
        this.endTime = 0L;
    }
}
