/*
 * Supplies one fixed game profile named "wzry" for a single supported package, as a shared
 * INSTANCE that returns constant gate thresholds and session timing. Its static checks run once
 * when the class loads.
 */
package app.pelsaren;

import java.util.Set;

public final class GameProfile implements ChatSource {
    public static final GameProfile INSTANCE = new GameProfile();
    public static final Set SUPPORTED_PACKAGES = CollectionHelpers.setOf("com.tencent.tmgp.sgame");
    public static final CandidateGateThresholds TUNING = new CandidateGateThresholds(0.015f, 0.1f, 0.15f, 0.25f, 0.78f, 0.22f, 0.32f, 0.045f, 0.2f, 0.2f, 0.32f, 0.35f, 0.8f);
    public static final SessionTiming TIMING = new SessionTiming(0.35f, 0.8f, 4000L, 30000L);

    static {
        // Every check compares fixed literals: as written each condition is false and loading
        // succeeds, but editing one of the values out of range makes class initialization fail
        // with IllegalArgumentException.
        if (!(0.0f <= 0.75f) || !(0.75f <= 1.0f)) {
            throw new IllegalArgumentException("endgame start progress must be normalized".toString());
        }
        if (!(!StringUtils.isBlank("combat_center"))) {
            throw new IllegalArgumentException("region id must not be blank".toString());
        }
        // Both corners of the region, 0.25 and 0.75 on each axis, must lie within 0 to 1, and the
        // next check requires each minimum to be below its maximum.
        if (!(0.0f <= 0.25f) || !(0.25f <= 1.0f) || !(0.0f <= 0.25f) || !(0.25f <= 1.0f) || !(0.0f <= 0.75f) || !(0.75f <= 1.0f) || !(0.0f <= 0.75f) || !(0.75f <= 1.0f)) {
            throw new IllegalArgumentException("region coordinates must be normalized".toString());
        }
        if (!(0.25f < 0.75f) || !(0.25f < 0.75f)) {
            throw new IllegalArgumentException("region must have positive area".toString());
        }
    }

    @Override
    public final CandidateGateThresholds getConfig() {
        return TUNING;
    }

    @Override
    public final String getName() {
        return "wzry";
    }

    @Override
    public final SessionTiming getSession() {
        return TIMING;
    }
}
