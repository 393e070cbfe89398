package app.pelsaren;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The client context sent to the playback director (director/next): what the companion is doing,
 * what it played lately and how long ago things happened. Nullable values are left out of the body.
 */
public final class ConsumptionRecord {
    /** States whose play times are reported as ms_since_consume_by_state. */
    public static final Set PLAY_TRACKED_STATES = wa2.T(new String[]{"smooth_hair", "smooth_skirt", "gentle_stretch"});
    /** States whose play times are reported as ms_since_charm_by_state. */
    public static final Set QUEUE_TRACKED_STATES = wa2.T(new String[]{"joyful_smile", "phrase_welcome"});
    public final String interaction;
    public final boolean speaking;
    public final boolean dragging;
    public final boolean expanded;
    public final List lastPlayed;
    public final Set installedStates;
    public final Number graphVersion;
    public final String activeState;
    public final String network;
    public final Number idleMs;
    public final Number msSinceSpeechEnd;
    public final Number onlineMs;
    public final Map msSinceConsumeByState;
    public final Map msSinceCharmByState;
    public final Number affectionScore;
    public final Number localHour;
    public final String gamePhase;
    public final String dialogueMood;
    public final String motionAct;
    public PendingCall gameEvent;

    /**
     * defaults marks the values the caller left out (Kotlin default mask); left-out lists, sets and
     * maps become empty, everything else stays null/false.
     */
    public ConsumptionRecord(String interaction, boolean speaking, boolean expanded, List lastPlayed, Set installedStates,
            String gamePhase, Number graphVersion, Long onlineMs, Long idleMs, Long msSinceSpeechEnd, Map msSinceConsumeByState,
            Map msSinceCharmByState, Integer affectionScore, Integer localHour, String dialogueMood, String motionAct, int defaults) {
        this.interaction = interaction;
        this.speaking = speaking;
        this.dragging = false;
        this.expanded = expanded;
        this.lastPlayed = lastPlayed != null ? lastPlayed : Collections.emptyList();
        this.installedStates = installedStates != null ? installedStates : Collections.emptySet();
        this.gamePhase = gamePhase;
        this.graphVersion = graphVersion;
        this.activeState = null;
        this.network = null;
        this.onlineMs = onlineMs;
        this.idleMs = idleMs;
        this.msSinceSpeechEnd = msSinceSpeechEnd;
        this.msSinceConsumeByState = msSinceConsumeByState != null ? msSinceConsumeByState : Collections.emptyMap();
        this.msSinceCharmByState = msSinceCharmByState != null ? msSinceCharmByState : Collections.emptyMap();
        this.affectionScore = affectionScore;
        this.localHour = localHour;
        this.dialogueMood = dialogueMood;
        this.motionAct = motionAct;
        this.gameEvent = null;
    }

    @Override
    public final String toString() {
        return "ConsumptionRecord(interaction=" + this.interaction + ", speaking=" + this.speaking + ", expanded=" + this.expanded
                + ", lastPlayed=" + this.lastPlayed + ", gamePhase=" + this.gamePhase + ")";
    }
}
