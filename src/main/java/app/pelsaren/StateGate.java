package app.pelsaren;

/**
 * Confirms a candidate game state only after it was seen often enough under the current
 * thresholds: the candidate being counted, its hit count and when it was first seen.
 */
public final class StateGate {
    public CandidateGateThresholds thresholds;
    public GateCandidate candidate = GateCandidate.NONE;
    public int hits;
    public long firstSeenMs;

    public final void reset() {
        candidate = GateCandidate.NONE;
        hits = 0;
        firstSeenMs = 0L;
    }
}
