/*
 * Keeps the timing state of one proactive probe window. It records when the window started, when
 * the last one was triggered, how many probes were recorded and which of five slots were hit.
 * tryStart opens a window unless one is already open or the profile's minimum interval has not
 * passed. getProgress turns elapsed time into a fraction of the profile's average match length.
 * reset clears everything so a new window can start; a startMs of 0 means no window is open.
 */
package app.pelsaren;

import java.util.Arrays;

public final class ProbeTracker {
    public long startMs;
    public long lastTriggerMs;
    public int eventCount;
    public int lastIndex;
    public final boolean[] hitFlags = new boolean[5];

    static {
        // Five overlapping fraction pairs, each starting before the previous one ends: 0.25 to 0.5
        // overlaps 0.0 to 0.3. The last pair reaches past 1, to 1.12.
        jr1[] fractions = new jr1[5];
        fractions[0] = new jr1(Float.valueOf(0.0f), Float.valueOf(0.3f));
        fractions[1] = new jr1(Float.valueOf(0.25f), Float.valueOf(0.5f));
        fractions[2] = new jr1(Float.valueOf(0.45f), Float.valueOf(0.7f));
        fractions[3] = new jr1(Float.valueOf(0.65f), Float.valueOf(0.85f));
        fractions[4] = new jr1(Float.valueOf(0.8f), Float.valueOf(1.12f));
        s21.n0(fractions);
    }

    /**
     * The result depends only on startMs being positive; the profile and intent arguments do not
     * change it.
     */
    public static boolean isActive(ProbeTracker tracker, MomentProfile profile, ProbeIntent probeIntent) {
        GateCandidate gateCandidate = GateCandidate.NONE;
        ProbeLevel probeLevel = ProbeLevel.LOW;
        return tracker.startMs > 0L;
    }

    /**
     * eventCount rises on every call, but a slot flag is set only for an index from 0 to 4. An
     * index of 5 or -1 counts the event and marks nothing.
     */
    public static void recordProbe(ProbeTracker tracker, int index, ProbeIntent probeIntent) {
        d10.o(probeIntent, "probeIntent");
        tracker.eventCount++;
        ProbeIntent eventScan = ProbeIntent.EVENT_SCAN;
        if (index >= 0 && index < tracker.hitFlags.length) {
            tracker.hitFlags[index] = true;
        }
    }

    public final void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    public final void reset() {
        this.startMs = 0L;
        this.lastTriggerMs = 0L;
        this.eventCount = 0;
        boolean[] zArr = this.hitFlags;
        Arrays.fill(zArr, 0, zArr.length, false);
        this.lastIndex = 0;
    }

    public final int getEventCount() {
        return this.eventCount;
    }

    public final boolean tryStart(MomentProfile profile, long nowMs) {
        // An open window blocks any new start until reset() puts startMs back to 0.
        if (isStarted()) {
            return false;
        }
        // A lastTriggerMs of zero or negative, which reset() leaves in place, means no earlier
        // trigger. Otherwise refuses until minIntervalMs has passed since the last trigger.
        if (this.lastTriggerMs > 0 && nowMs - this.lastTriggerMs < profile.minProactiveIntervalMs) {
            // Example: with lastTriggerMs 10000, an interval of 30000 and now 35000, the gap of
            // 25000 is refused. At now 40000 the start goes ahead.
            return false;
        }
        this.startMs = nowMs;
        this.lastTriggerMs = nowMs;
        return true;
    }

    public final boolean isStarted() {
        return this.startMs > 0;
    }

    public final float getProgress(MomentProfile profile, long nowMs) {
        long j = this.startMs;
        if (j <= 0) {
            return 0.0f;
        }
        // Elapsed time is divided by avgMatchDurationMs and passed to d10.v with 0 and 1.5.
        // Started at 1000, now 61000 and an average of 120000 gives 0.5 before that call. A zero
        // average makes the quotient infinite, or NaN when no time has passed.
        return d10.v((float) (nowMs - j) / profile.avgMatchDurationMs, 0.0F, 1.5F);
    }
}
