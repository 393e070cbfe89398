package app.pelsaren;

/**
 * The session part of a game profile: two detection confidences (a candidate moment, a sure one)
 * and two times, the least gap between reported moments and how long a game stays the current one
 * without a frame.
 */
public final class SessionTiming implements ChatSession {
    public final float candidateConfidence;
    public final float confirmConfidence;
    public final long minGapMs;
    public final long idleTimeoutMs;

    public SessionTiming(float candidateConfidence, float confirmConfidence, long minGapMs, long idleTimeoutMs) {
        this.candidateConfidence = candidateConfidence;
        this.confirmConfidence = confirmConfidence;
        this.minGapMs = minGapMs;
        this.idleTimeoutMs = idleTimeoutMs;
    }
}
