package app.pelsaren;

import java.util.Collection;
import java.util.List;

/**
 * Playback settings shared by the companion players: the global volume and the choice of a state slot among candidates.
 */
public final class PlaybackSettings {
    /** The companion volume, 0..1 (CompanionVolume keeps it equal to its level). */
    public static volatile float volume = 1.0f;

    private PlaybackSettings() {
    }

    /** The first candidate whose state is installed; else the first candidate (it may not be ready), null when there is none. */
    public static String pickCandidateSlot(List candidates, Collection installed) {
        if (candidates == null) return null;
        for (Object candidate : candidates) {
            if (candidate instanceof String && installed != null && installed.contains(candidate)) {
                return (String) candidate;
            }
        }
        return candidates.isEmpty() ? null : (String) candidates.get(0);
    }
}
