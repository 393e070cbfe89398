/*
 * Immutable value for one confirmed game state. It carries the game and session ids, the state
 * with its event, transition and priority, a float confidence, three optional strings (dedupe key,
 * screen summary, source frame hash), and three longs for confirmation time, expiry time and
 * revision. equals, hashCode and toString each cover all thirteen fields in declaration order. Two
 * instances are equal only when every field matches, including revision and both timestamps.
 */
package app.pelsaren;

public final class ConfirmedGameState {
    public final String gameId;
    public final String sessionId;
    public final GameStateKind state;
    public final VideoSegmentInfo event;
    public final StateTransition transition;
    public final StatePriority priority;
    public final float confidence;
    public final String dedupeKey;
    public final String screenSummary;
    public final String sourceFrameHash;
    public final long confirmedAtMs;
    public final long expiresAtMs;
    public final long revision;

    /**
     * Only the first six object parameters go through d10.o. dedupeKey, screenSummary and
     * sourceFrameHash do not, and hashCode treats each of them as 0 when null.
     */
    public ConfirmedGameState(String gameId, String sessionId, GameStateKind state, VideoSegmentInfo event, StateTransition transition, StatePriority priority, float confidence, String dedupeKey, String screenSummary, String sourceFrameHash, long confirmedAtMs, long expiresAtMs, long revision) {
        d10.o(gameId, "gameId");
        d10.o(sessionId, "sessionId");
        d10.o(state, "state");
        d10.o(event, "event");
        d10.o(transition, "transition");
        d10.o(priority, "priority");
        this.gameId = gameId;
        this.sessionId = sessionId;
        this.state = state;
        this.event = event;
        this.transition = transition;
        this.priority = priority;
        this.confidence = confidence;
        this.dedupeKey = dedupeKey;
        this.screenSummary = screenSummary;
        this.sourceFrameHash = sourceFrameHash;
        this.confirmedAtMs = confirmedAtMs;
        this.expiresAtMs = expiresAtMs;
        this.revision = revision;
    }

    public final GameStateKind getState() {
        return this.state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConfirmedGameState)) return false;
        ConfirmedGameState that = (ConfirmedGameState)other;

        if (!d10.e(this.gameId, that.gameId)) return false;
        if (!d10.e(this.sessionId, that.sessionId)) return false;
        // state, event, transition and priority are compared by reference, so distinct instances
        // of these types that look alike still make the states unequal.
        if (this.state != that.state) return false;
        if (this.event != that.event) return false;
        if (this.transition != that.transition) return false;
        if (this.priority != that.priority) return false;
        // Float.compare is used rather than ==. Two NaN confidences count as equal, but 0.0f and
        // -0.0f do not.
        if (Float.compare(this.confidence, that.confidence) != 0) return false;
        if (!d10.e(this.dedupeKey, that.dedupeKey)) return false;
        if (!d10.e(this.screenSummary, that.screenSummary)) return false;
        if (!d10.e(this.sourceFrameHash, that.sourceFrameHash)) return false;
        if (this.confirmedAtMs != that.confirmedAtMs) return false;
        if (this.expiresAtMs != that.expiresAtMs) return false;
        return (this.revision == that.revision);
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the same order equals compares them. Equal objects must hash
        // equally, so a field added to equals must also be mixed here. gameId's hashCode is called
        // directly, with no null branch.
        int i = this.gameId.hashCode() * 31;
        i = DeviceComponents.mixString(this.sessionId, i, 31);
        i += this.state.hashCode();
        i *= 31;
        i += this.event.hashCode();
        i *= 31;
        i += this.transition.hashCode();
        i *= 31;
        i += this.priority.hashCode();
        i *= 31;
        i = DeviceComponents.mixFloat(this.confidence, i, 31);
        // A null field adds 0 and is still multiplied by 31 like any other, so a null in one
        // position hashes differently from a null in the next.
        i = (i + (this.dedupeKey == null ? 0 : this.dedupeKey.hashCode())) * 31;
        i = (i + (this.screenSummary == null ? 0 : this.screenSummary.hashCode())) * 31;
        i = (i + (this.sourceFrameHash == null ? 0 : this.sourceFrameHash.hashCode())) * 31;
        i = NumberParser.mixLong(this.confirmedAtMs, i, 31);
        i = NumberParser.mixLong(this.expiresAtMs, i, 31);
        // revision is added last, without a further multiplication.
        return (i + Long.hashCode(this.revision));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ConfirmedGameState(gameId=");
        sb.append(this.gameId);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", event=");
        sb.append(this.event);
        sb.append(", transition=");
        sb.append(this.transition);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", confidence=");
        sb.append(this.confidence);
        sb.append(", dedupeKey=");
        sb.append(this.dedupeKey);
        sb.append(", screenSummary=");
        sb.append(this.screenSummary);
        sb.append(", sourceFrameHash=");
        sb.append(this.sourceFrameHash);
        sb.append(", confirmedAtMs=");
        sb.append(this.confirmedAtMs);
        sb.append(", expiresAtMs=");
        sb.append(this.expiresAtMs);
        sb.append(", revision=");
        return DeviceComponents.finishWithLong(sb, this.revision, ")");
    }
}
