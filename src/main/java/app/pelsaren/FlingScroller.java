package app.pelsaren;

/**
 * The clock of an auto-scroll (DelayedTask case 4): the speed factor ramps up to velocity over
 * durationMs after start and back down to 0 over durationMs after finishTimeMs (-1 until finished).
 */
public final class FlingScroller {
    public long startTimeMs = Long.MIN_VALUE;
    public long finishTimeMs = -1L;
    public long lastTimeMs;
    public float velocity;
    public int durationMs = 500;
    public float distanceScale = 1.0f;

    public float interpolate(long now) {
        if (now < this.startTimeMs) {
            return 0.0f;
        }
        if (this.finishTimeMs < 0L || now < this.finishTimeMs) {
            return this.velocity * Math.min(1.0f, (now - this.startTimeMs) / (float) this.durationMs);
        }
        return this.velocity * Math.max(0.0f, 1.0f - (now - this.finishTimeMs) / (float) this.durationMs);
    }
}
