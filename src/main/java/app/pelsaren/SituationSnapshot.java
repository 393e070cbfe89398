package app.pelsaren;

import java.util.Collections;
import java.util.Map;

/**
 * What the companion overlay looks like at one moment, for the playback director: speaking and
 * panel state, times since the last event / user activity / creation, affection, local hour and
 * the app state ("in_match", "after_match", "none"). lastSent and lastSpoken are the ages (ms) of
 * recently sent / spoken items by key; detail is an optional note.
 */
public final class SituationSnapshot {
    public final boolean active;
    public final boolean expanded;
    /** Ms since the latest of creation, activity, turn, expiry and session end. */
    public final long eventMs;
    /** Ms since the user's last activity; null while speech is busy or nothing happened yet. */
    public final Long voiceMs;
    /** Ms since the overlay was created. */
    public final long startedMs;
    public final Map<String, Long> lastSent;
    public final Map<String, Long> lastSpoken;
    /** The affection score, or null when unknown. */
    public final Integer firstCount;
    /** Local hour of day, 0 to 23. */
    public final int secondCount;
    public final String stateKey;
    public final String detail;

    public SituationSnapshot(boolean active, boolean expanded, long eventMs, Long voiceMs, long startedMs,
            Map<String, Long> lastSent, Map<String, Long> lastSpoken, Integer firstCount, int secondCount,
            String stateKey, String detail) {
        this.active = active;
        this.expanded = expanded;
        this.eventMs = eventMs;
        this.voiceMs = voiceMs;
        this.startedMs = startedMs;
        this.lastSent = lastSent;
        this.lastSpoken = lastSpoken;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.stateKey = stateKey;
        this.detail = detail;
    }

    /** lastSent, lastSpoken (empty) and detail (null) left at their defaults (defaults 1120). */
    public SituationSnapshot(boolean active, boolean expanded, long eventMs, Long voiceMs, long startedMs,
            Integer firstCount, int secondCount, String stateKey, int defaults) {
        this(active, expanded, eventMs, voiceMs, startedMs, Collections.emptyMap(), Collections.emptyMap(),
                firstCount, secondCount, stateKey, null);
    }

    @Override
    public String toString() {
        return "SituationSnapshot(active=" + active + ", expanded=" + expanded + ", eventMs=" + eventMs
                + ", voiceMs=" + voiceMs + ", startedMs=" + startedMs + ", stateKey=" + stateKey + ")";
    }
}
