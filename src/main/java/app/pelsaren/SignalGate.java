package app.pelsaren;

/**
 * Fires once a signal is seen a given number of times inside a time window: the window start
 * (null = none), the hits in it, the last hit and whether it fired.
 */
public final class SignalGate {
    public Long windowStartMs;
    public int hits;
    public long lastHitMs;
    public boolean fired;

    /** Counts a hit; true the first time hitsNeeded hits fall inside windowMs. */
    public final boolean hit(long nowMs, long windowMs, int hitsNeeded) {
        if (windowStartMs == null || nowMs - windowStartMs > windowMs) {
            windowStartMs = nowMs;
            hits = 0;
            fired = false;
        }
        hits++;
        lastHitMs = nowMs;
        if (!fired && hits >= hitsNeeded) {
            fired = true;
            return true;
        }
        return false;
    }
}
