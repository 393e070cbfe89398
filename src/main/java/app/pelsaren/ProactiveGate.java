package app.pelsaren;

/*
 * Pacing of the companion's proactive lines: a window that is armed after activity, a request that
 * is in flight, and the next time the server allows another line (next_in_sec bounded by the min/max
 * interval). Callers synchronize on the gate.
 */
public final class ProactiveGate {
    public boolean enabled;
    public boolean armed;
    public boolean suppressed;
    public boolean triggered;
    public boolean inFlight;
    public boolean finished;
    public long timeoutMs;
    public long deadlineMs;
    public long windowMs = 30000L;
    public long nextAllowedAt;
    public long lastCheckedAt;
    public int minIntervalSec = 20;
    public int maxIntervalSec = 180;

    public final synchronized void markChecked(long now) {
        this.lastCheckedAt = now;
        if (this.armed && this.deadlineMs > 0 && now >= this.deadlineMs) {
            this.armed = false;
            this.triggered = true;
        }
    }

    /** A request is still in flight: the next proactive line waits a full window from now. */
    public final synchronized void reschedule(long now) {
        this.deadlineMs = now + this.windowMs;
        this.nextAllowedAt = Math.max(this.nextAllowedAt, now + this.minIntervalSec * 1000L);
    }
}
