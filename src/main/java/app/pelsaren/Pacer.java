package app.pelsaren;

/**
 * Reads the game's pace from the stream of screen samples: a streak of like samples (count and
 * start), the last sample, the last pace change and why, the pace now and the one waiting to be
 * confirmed, and the poll schedule in use.
 */
public final class Pacer {
    public int streakCount;
    public long streakStartMillis;
    public Object lastSample;
    public long lastShiftMillis;
    public String lastReason = "none";
    public long sinceMillis;
    public PaceLevel pendingPace;
    public PaceLevel pace = PaceLevel.NORMAL;
    public boolean rushed;
    public boolean idle;
    public PollSchedulePolicy schedule = new PollSchedulePolicy();

    /** Moves to the pace, noting when and why. */
    public final void shift(PaceLevel next, String reason, long nowMs) {
        if (next == pace) return;
        pace = next;
        pendingPace = null;
        rushed = next == PaceLevel.RUSHED;
        idle = next == PaceLevel.IDLE;
        lastShiftMillis = nowMs;
        sinceMillis = nowMs;
        lastReason = reason;
    }
}
