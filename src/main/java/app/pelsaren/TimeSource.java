package app.pelsaren;

/**
 * The time base of a playback clock: ELAPSED is SystemClock.elapsedRealtime (counts deep sleep),
 * UPTIME is SystemClock.uptimeMillis.
 */
public enum TimeSource {
    ELAPSED,
    UPTIME
}
