package app.pelsaren;

import java.util.List;

/**
 * The outcome of the last screen probe, sent back as "previous_probe": the state and moment read,
 * when, whether it stayed silent or was spoken, why, when the server wants the next probe
 * (seconds, may be null), the intent it was made for and the facts it saw.
 */
public final class ProbeRecord {
    public final GameStateKind state;
    public final VideoSegmentInfo moment;
    public final long timestampMs;
    public final boolean silent;
    public final boolean spoken;
    public final String reason;
    public final Integer nextInSec;
    public final ProbeIntent intent;
    public final List facts;

    public ProbeRecord(GameStateKind state, VideoSegmentInfo moment, long timestampMs, boolean silent, boolean spoken,
            String reason, Integer nextInSec, ProbeIntent intent, List facts) {
        this.state = state;
        this.moment = moment;
        this.timestampMs = timestampMs;
        this.silent = silent;
        this.spoken = spoken;
        this.reason = reason;
        this.nextInSec = nextInSec;
        this.intent = intent;
        this.facts = facts;
    }
}
