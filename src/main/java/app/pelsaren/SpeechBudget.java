package app.pelsaren;

/**
 * Proactive lines spoken in this game session: the count, whether one is being spoken now, when
 * the last one was spoken (0 = never) and when the counting window started (null = not started).
 */
public final class SpeechBudget {
    public int spokenCount;
    public boolean speakingNow;
    public long lastProactiveAtMs;
    public Long windowStartMs;

    public final void onSpoken(long nowMs) {
        spokenCount++;
        lastProactiveAtMs = nowMs;
        if (windowStartMs == null) windowStartMs = nowMs;
    }

    public final void reset() {
        spokenCount = 0;
        speakingNow = false;
        lastProactiveAtMs = 0L;
        windowStartMs = null;
    }
}
