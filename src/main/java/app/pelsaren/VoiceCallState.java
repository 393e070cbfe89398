/*
 * Immutable snapshot of four voice-call flags: whether the user is capturing, whether a reply is
 * in flight, whether a reply is audible, and the herPlayback flag. equals and hashCode use all
 * four, so snapshots with matching flags compare equal and hash alike.
 */
package app.pelsaren;

public final class VoiceCallState {
    public final boolean userCapturing;
    public final boolean replyInFlight;
    public final boolean replyAudible;
    public final boolean herPlayback;

    public VoiceCallState(boolean userCapturing, boolean replyInFlight, boolean replyAudible, boolean herPlayback) {
        this.userCapturing = userCapturing;
        this.replyInFlight = replyInFlight;
        this.replyAudible = replyAudible;
        this.herPlayback = herPlayback;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceCallState)) {
            return false;
        }
        VoiceCallState that = (VoiceCallState) other;
        if (this.userCapturing != that.userCapturing) {
            return false;
        }
        if (this.replyInFlight != that.replyInFlight) {
            return false;
        }
        if (this.replyAudible != that.replyAudible) {
            return false;
        }
        return this.herPlayback == that.herPlayback;
    }

    /**
     * userCapturing's hash times 31 starts the chain, the middle two flags are folded in through
     * HashUtils.combineBoolean, and herPlayback's hash is added last.
     */
    public final int hashCode() {
        int result = Boolean.hashCode(this.userCapturing);
        result = HashUtils.combineBoolean(this.replyInFlight, result * 31, 31);
        result = HashUtils.combineBoolean(this.replyAudible, result, 31);
        return Boolean.hashCode(this.herPlayback) + result;
    }

    public final String toString() {
        // The label printed is VoiceCallLive rather than the class name, which matters when
        // searching logs.
        return "VoiceCallLive(userCapturing=" + this.userCapturing + ", replyInFlight=" + this.replyInFlight + ", replyAudible=" + this.replyAudible + ", herPlayback=" + this.herPlayback + ")";
    }

}
