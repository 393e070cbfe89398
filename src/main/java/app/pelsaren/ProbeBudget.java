package app.pelsaren;

/**
 * How many screen probes (VLM requests) this game session used, and whether the probes are
 * aligned to a match (the session saw the match start).
 */
public final class ProbeBudget {
    public int probeCount;
    public boolean matchAligned;

    public final boolean isMatchAligned() {
        return matchAligned;
    }

    /** Counts a probe; false when the session limit (maxPerSession, 0 = none) is used up. */
    public final boolean tryConsume(int maxPerSession) {
        if (maxPerSession > 0 && probeCount >= maxPerSession) return false;
        probeCount++;
        return true;
    }

    public final void reset() {
        probeCount = 0;
        matchAligned = false;
    }
}
