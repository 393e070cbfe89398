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

    /** The standard timing (as DefaultAdapter's): 0.35 / 0.8 confidence, 4 s gap, 30 s idle. */
    public SessionTiming() {
        this(0.35f, 0.8f, 4000L, 30000L);
    }

    public SessionTiming(float candidateConfidence, float confirmConfidence, long minGapMs, long idleTimeoutMs) {
        this.candidateConfidence = candidateConfidence;
        this.confirmConfidence = confirmConfidence;
        this.minGapMs = minGapMs;
        this.idleTimeoutMs = idleTimeoutMs;
    }
}
