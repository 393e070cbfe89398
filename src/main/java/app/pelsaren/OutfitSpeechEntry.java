/*
 * Value object saying when a muted talk may advance. It holds a talk state name, a bridge state
 * name, a set of neutral node names and the frame from which the bridge state counts as ready.
 * PlaybackTicker asks it through canAdvance. Equality, hash and string form cover all four fields.
 */
package app.pelsaren;

import java.util.Set;

public final class OutfitSpeechEntry {
    public static final int STABLE;
    public final String talkName;
    public final String bridgeState;
    public final Set<String> neutralNodes;
    public final int readyFrame;

    static {
        STABLE = 0;
    }

    /**
     * Only bridge goes through d10.o; talk can be null, and hashCode counts a null talk as 0.
     */
    public OutfitSpeechEntry(String talk, String bridge, Set<String> neutralNodes2, int readyFrame2) {
        d10.o(bridge, "bridge");
        this.talkName = talk;
        this.bridgeState = bridge;
        this.neutralNodes = neutralNodes2;
        this.readyFrame = readyFrame2;
    }

    public final boolean isReadyFor(int frame, String stateName) {
        d10.o(stateName, "state");
        // True when d10.e accepts stateName against talkName at any frame, or against bridgeState
        // once frame >= readyFrame. Example with bridge "b" and readyFrame 10: (9, "b") gives
        // false, (10, "b") gives true, and the talk name passes even at frame 0.
        return d10.e(stateName, this.bridgeState) && frame >= this.readyFrame || d10.e(stateName, this.talkName);
    }

    /** isReadyFor under the name PlaybackTicker uses: may the muted talk advance at this frame. */
    public final boolean canAdvance(int frame, String stateName) {
        return isReadyFor(frame, stateName);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OutfitSpeechEntry)) {
            return false;
        }
        OutfitSpeechEntry entry = (OutfitSpeechEntry) other;
        if (!d10.e(this.talkName, entry.talkName)) {
            return false;
        }
        if (!d10.e(this.bridgeState, entry.bridgeState)) {
            return false;
        }
        if (!d10.e(this.neutralNodes, entry.neutralNodes)) {
            return false;
        }
        return this.readyFrame == entry.readyFrame;
    }

    @Override
    public final int hashCode() {
        // Usual multiply-by-31 chain over talk, bridge, nodes and readyFrame, so entries that are
        // equal by all four fields hash the same.
        int hashCode = (this.talkName == null ? 0 : this.talkName.hashCode()) * 31;
        int withBridge = HashUtils.hashStep(this.bridgeState, hashCode, 31);
        int withNodes = (this.neutralNodes.hashCode() + withBridge) * 31;
        return Integer.hashCode(this.readyFrame) + withNodes;
    }

    @Override
    public final String toString() {
        return IdGenerator.appendInt(new StringBuilder("OutfitSpeechEntry(talk=").append(this.talkName).append(", bridge=").append(this.bridgeState)
                .append(", neutralNodes=").append(this.neutralNodes).append(", readyFrame="), this.readyFrame, ")");
    }
}
