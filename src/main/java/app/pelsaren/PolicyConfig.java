/*
 * Holds one game's perception policy as an immutable value with field-by-field equality. values()
 * lays all 21 fields out in a fixed order, and equals and hashCode both work on that array, so
 * configs built from the same arguments are equal and hash alike. toString prints only the
 * identifying fields and the expiry.
 */
package app.pelsaren;

import java.util.Arrays;

/**
 * A game's perception policy as PerceptionPolicyClient parses it: capture, gate, probe and speech
 * limits, the focus region and the L3 poll schedule. Values are already clamped by the parser.
 */
public final class PolicyConfig {
    public final String version;
    public final String gameId;
    public final String visionKind;
    public final String visionSubtype;
    public final String sessionKind;
    public final long expiresAtMs;
    public final long pollIntervalMs;
    public final int maxDimension;
    public final int jpegQuality;
    public final float stableFrameThreshold;
    public final float sceneChangeThreshold;
    public final long periodicProbeIntervalMs;
    public final int probeMaxPerSession;
    public final long speechMinIntervalMs;
    public final int speechMaxPerSession;
    public final NormalizedVisionRegion focusRegion;
    public final int multiframeCount;
    public final long multiframeIntervalMs;
    public final int thumbnailMaxDimension;
    public final int thumbnailJpegQuality;
    public final PollSchedulePolicy schedule;

    /**
     * Stores every argument as given, with no checks of its own.
     */
    public PolicyConfig(String version, String gameId, String visionKind, String visionSubtype, String sessionKind,
            long expiresAtMs, long pollIntervalMs, int maxDimension, int jpegQuality, float stableFrameThreshold,
            float sceneChangeThreshold, long periodicProbeIntervalMs, int probeMaxPerSession, long speechMinIntervalMs,
            int speechMaxPerSession, NormalizedVisionRegion focusRegion, int multiframeCount, long multiframeIntervalMs,
            int thumbnailMaxDimension, int thumbnailJpegQuality, PollSchedulePolicy schedule) {
        this.version = version;
        this.gameId = gameId;
        this.visionKind = visionKind;
        this.visionSubtype = visionSubtype;
        this.sessionKind = sessionKind;
        this.expiresAtMs = expiresAtMs;
        this.pollIntervalMs = pollIntervalMs;
        this.maxDimension = maxDimension;
        this.jpegQuality = jpegQuality;
        this.stableFrameThreshold = stableFrameThreshold;
        this.sceneChangeThreshold = sceneChangeThreshold;
        this.periodicProbeIntervalMs = periodicProbeIntervalMs;
        this.probeMaxPerSession = probeMaxPerSession;
        this.speechMinIntervalMs = speechMinIntervalMs;
        this.speechMaxPerSession = speechMaxPerSession;
        this.focusRegion = focusRegion;
        this.multiframeCount = multiframeCount;
        this.multiframeIntervalMs = multiframeIntervalMs;
        this.thumbnailMaxDimension = thumbnailMaxDimension;
        this.thumbnailJpegQuality = thumbnailJpegQuality;
        this.schedule = schedule;
    }

    /**
     * Any new field must be added here too, or equals and hashCode will ignore it. Primitives are
     * boxed, so Arrays.equals compares them with the wrapper's equals. That makes NaN thresholds
     * equal to each other, while 0.0f and -0.0f are not. focusRegion and schedule compare by their
     * own equals.
     */
    private Object[] values() {
        return new Object[]{version, gameId, visionKind, visionSubtype, sessionKind, expiresAtMs, pollIntervalMs,
                maxDimension, jpegQuality, stableFrameThreshold, sceneChangeThreshold, periodicProbeIntervalMs,
                probeMaxPerSession, speechMinIntervalMs, speechMaxPerSession, focusRegion, multiframeCount,
                multiframeIntervalMs, thumbnailMaxDimension, thumbnailJpegQuality, schedule};
    }

    @Override
    public boolean equals(Object obj) {
        // A null or foreign argument fails instanceof, so the result is false rather than an
        // exception.
        return this == obj || (obj instanceof PolicyConfig && Arrays.equals(values(), ((PolicyConfig) obj).values()));
    }

    @Override
    public int hashCode() {
        // Hashes the same array that equals compares, which keeps equal configs in the same hash
        // bucket.
        return Arrays.hashCode(values());
    }

    @Override
    public String toString() {
        // The thresholds, limits, region and schedule are left out, so two unequal configs can
        // print the same text.
        return "PolicyConfig(version=" + version + ", gameId=" + gameId + ", visionKind=" + visionKind
                + ", sessionKind=" + sessionKind + ", expiresAtMs=" + expiresAtMs + ")";
    }
}
