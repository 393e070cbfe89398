/*
 * Immutable record of one moment result with 24 fields, each compared, hashed and printed. The
 * main constructor passes moment, state, transition, priority, evidence, slotPairs and adviceType
 * with their names to d10.o, then stores every argument as given. The shorter constructor takes a
 * subset plus a bit mask in which a set bit replaces the matching argument with a default. copy()
 * reads the same bit positions the other way round: a set bit keeps the source's value. Both masks
 * give each field one bit in declaration order, from 1 for moment up to 8388608 for
 * vitalitySnapshot.
 */
package app.pelsaren;

import java.util.List;

public final class MomentResponse {
    public final Outcome moment;
    public final SceneTier sceneTier;
    public final boolean isKeyScene;
    public final float confidence;
    public final String scriptId;
    public final String line;
    public final String reason;
    public final String requestId;
    public final String frameHash;
    public final PhaseState state;
    public final HighlightAction transition;
    public final MomentPriority priority;
    public final boolean recommendSpeak;
    public final String dedupeKey;
    public final String screen;
    public final List evidence;
    public final List slotPairs;
    public final String adviceType;
    public final ScopeContext motionIntent;
    public final boolean naturalStreamPlayed;

    public final boolean observationSilent;
    public final Integer probeNextInSec;
    public final boolean transportOk;
    public final AccountSnapshot vitalitySnapshot;

    public static final int DEFAULT_FLAGS = 0;

    /**
     * sceneTier, scriptId, line, reason, requestId, frameHash, dedupeKey, screen, motionIntent,
     * probeNextInSec and vitalitySnapshot are stored without a d10.o call.
     */
    public MomentResponse(Outcome moment, SceneTier sceneTier, boolean isKeyScene, float confidence, String scriptId, String line, String reason,
                          String requestId, String frameHash, PhaseState state, HighlightAction transition, MomentPriority priority, boolean recommendSpeak,
                          String dedupeKey, String screen, List evidence, List slotPairs, String adviceType,
                          ScopeContext motionIntent, boolean naturalStreamPlayed, boolean observationSilent,
                          Integer probeNextInSec, boolean transportOk, AccountSnapshot vitalitySnapshot) {
        d10.o(moment, "moment");
        d10.o(state, "state");
        d10.o(transition, "transition");
        d10.o(priority, "priority");
        d10.o(evidence, "evidence");
        d10.o(slotPairs, "slotPairs");
        d10.o(adviceType, "adviceType");
        this.moment = moment;
        this.sceneTier = sceneTier;
        this.isKeyScene = isKeyScene;
        this.confidence = confidence;
        this.scriptId = scriptId;
        this.line = line;
        this.reason = reason;
        this.requestId = requestId;
        this.frameHash = frameHash;
        this.state = state;
        this.transition = transition;
        this.priority = priority;
        this.recommendSpeak = recommendSpeak;
        this.dedupeKey = dedupeKey;
        this.screen = screen;
        this.evidence = evidence;
        this.slotPairs = slotPairs;
        this.adviceType = adviceType;
        this.motionIntent = motionIntent;
        this.naturalStreamPlayed = naturalStreamPlayed;
        this.observationSilent = observationSilent;
        this.probeNextInSec = probeNextInSec;
        this.transportOk = transportOk;
        this.vitalitySnapshot = vitalitySnapshot;
    }

    public MomentResponse(Outcome moment, float confidence, String line, String reason, String requestId,
                          String frameHash, PhaseState state, boolean recommendSpeak, List evidence, List slotPairs,
                          boolean naturalStreamPlayed, boolean observationSilent, Integer probeNextInSec, boolean transportOk,
                          AccountSnapshot vitalitySnapshot, int bits) {
        // Fixes sceneTier to NONE, isKeyScene to false, and scriptId, dedupeKey, screen and
        // motionIntent to null, and ignores bits below 128. A set bit swaps in a default: null for
        // requestId, frameHash, probeNextInSec and vitalitySnapshot; UNKNOWN for state; cg0.a for
        // evidence and slotPairs; false for recommendSpeak, naturalStreamPlayed and
        // observationSilent. transition, priority and adviceType have no parameter: they get
        // UNKNOWN, NONE and "none" only when bits 1024, 2048 and 131072 are set, and null
        // otherwise. Bit 4194304 forces transportOk to true.
        this(moment, SceneTier.NONE, false, confidence, null, line, reason,
                (bits & 128) != 0 ? null : requestId,
                (bits & 256) != 0 ? null : frameHash,
                (bits & 512) != 0 ? PhaseState.UNKNOWN : state,
                (bits & 1024) != 0 ? HighlightAction.UNKNOWN : null,
                (bits & 2048) != 0 ? MomentPriority.NONE : null,
                (bits & 4096) != 0 ? false : recommendSpeak,
                null, null,
                (32768 & bits) != 0 ? cg0.a : evidence,
                (65536 & bits) != 0 ? cg0.a : slotPairs,
                (131072 & bits) != 0 ? "none" : null,
                null,
                (524288 & bits) != 0 ? false : naturalStreamPlayed,
                (1048576 & bits) != 0 ? false : observationSilent,
                (2097152 & bits) != 0 ? null : probeNextInSec,
                (4194304 & bits) != 0 || transportOk,
                (8388608 & bits) != 0 ? null : vitalitySnapshot);
    }

    public static MomentResponse copy(MomentResponse src, float confidence, String line, String requestId, String frameHash, boolean naturalStreamPlayed, AccountSnapshot vitalitySnapshot, int bits) {
        // A set bit copies src's field. A clear bit takes the parameter for confidence, line,
        // requestId, frameHash, naturalStreamPlayed and vitalitySnapshot, and null or false for
        // every other field. For example, bits 16777207 (all 24 bits except 8) yield a copy of src
        // that differs only in confidence.
        Outcome moment = (1 & bits) != 0 ? src.moment : null;
        SceneTier sceneTier = (2 & bits) != 0 ? src.sceneTier : null;
        boolean isKeyScene = (4 & bits) != 0 ? src.isKeyScene : false;
        float conf = (8 & bits) != 0 ? src.confidence : confidence;
        String scriptId = (16 & bits) != 0 ? src.scriptId : null;
        String line2 = (32 & bits) != 0 ? src.line : line;
        String reason = (64 & bits) != 0 ? src.reason : null;
        String reqId = (128 & bits) != 0 ? src.requestId : requestId;
        String frameHash2 = (256 & bits) != 0 ? src.frameHash : frameHash;
        PhaseState state = (512 & bits) != 0 ? src.state : null;
        HighlightAction transition = (1024 & bits) != 0 ? src.transition : null;
        MomentPriority priority = (2048 & bits) != 0 ? src.priority : null;
        boolean recommendSpeak = (4096 & bits) != 0 ? src.recommendSpeak : false;
        String dedupeKey = (8192 & bits) != 0 ? src.dedupeKey : null;
        String screen = (16384 & bits) != 0 ? src.screen : null;
        List evidence = (32768 & bits) != 0 ? src.evidence : null;
        List slotPairs = (65536 & bits) != 0 ? src.slotPairs : null;
        String adviceType = (131072 & bits) != 0 ? src.adviceType : null;
        ScopeContext motionIntent = (262144 & bits) != 0 ? src.motionIntent : null;
        boolean naturalStreamPlayed2 = (524288 & bits) != 0 ? src.naturalStreamPlayed : naturalStreamPlayed;
        boolean observationSilent = (1048576 & bits) != 0 ? src.observationSilent : false;
        Integer probeNextInSec = (2097152 & bits) != 0 ? src.probeNextInSec : null;
        boolean transportOk = (4194304 & bits) != 0 ? src.transportOk : false;
        AccountSnapshot vitalitySnapshot2 = (8388608 & bits) != 0 ? src.vitalitySnapshot : vitalitySnapshot;

        return new MomentResponse(moment, sceneTier, isKeyScene, conf, scriptId, line2, reason, reqId, frameHash2,
                state, transition, priority, recommendSpeak, dedupeKey, screen, evidence, slotPairs, adviceType,
                motionIntent, naturalStreamPlayed2, observationSilent, probeNextInSec, transportOk, vitalitySnapshot2);
    }

    /**
     * Only seven fields have getters; the rest are read through their public final fields.
     */
    public final String getLine() {
        return line;
    }

    public final boolean isNaturalStreamPlayed() {
        return naturalStreamPlayed;
    }

    public final boolean isObservationSilent() {
        return observationSilent;
    }

    public final String getReason() {
        return reason;
    }

    public final PhaseState getState() {
        return state;
    }

    public final boolean isTransportOk() {
        return transportOk;
    }

    public final AccountSnapshot getVitalitySnapshot() {
        return vitalitySnapshot;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MomentResponse)) return false;
        MomentResponse that = (MomentResponse) other;
        // Enum fields are compared by reference; object fields go through d10.e.
        if (moment != that.moment) return false;
        if (sceneTier != that.sceneTier) return false;
        if (isKeyScene != that.isKeyScene) return false;
        // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        if (Float.compare(confidence, that.confidence) != 0) return false;
        if (!d10.e(scriptId, that.scriptId)) return false;
        if (!d10.e(line, that.line)) return false;
        if (!d10.e(reason, that.reason)) return false;
        if (!d10.e(requestId, that.requestId)) return false;
        if (!d10.e(frameHash, that.frameHash)) return false;
        if (state != that.state) return false;
        if (transition != that.transition) return false;
        if (priority != that.priority) return false;
        if (recommendSpeak != that.recommendSpeak) return false;
        if (!d10.e(dedupeKey, that.dedupeKey)) return false;
        if (!d10.e(screen, that.screen)) return false;
        if (!d10.e(evidence, that.evidence)) return false;
        if (!d10.e(slotPairs, that.slotPairs)) return false;
        if (!d10.e(adviceType, that.adviceType)) return false;
        if (!d10.e(motionIntent, that.motionIntent)) return false;
        if (naturalStreamPlayed != that.naturalStreamPlayed) return false;
        if (observationSilent != that.observationSilent) return false;
        if (!d10.e(probeNextInSec, that.probeNextInSec)) return false;
        if (transportOk != that.transportOk) return false;
        if (!d10.e(vitalitySnapshot, that.vitalitySnapshot)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals compares them. Each step adds the field's hash to
        // the running result and multiplies by 31, with null counted as 0. The booleans,
        // confidence, both lists and adviceType go through helpers that receive the running result
        // and 31. The last field is added without a final multiply.
        int result = moment.hashCode() * 31;
        result = (sceneTier.hashCode() + result) * 31;
        result = HashUtils.hashBoolean(isKeyScene, result, 31);
        result = HashUtils.hashFloat(confidence, result, 31);
        result = (result + (scriptId == null ? 0 : scriptId.hashCode())) * 31;
        result = (result + (line == null ? 0 : line.hashCode())) * 31;
        result = (result + (reason == null ? 0 : reason.hashCode())) * 31;
        result = (result + (requestId == null ? 0 : requestId.hashCode())) * 31;
        result = (result + (frameHash == null ? 0 : frameHash.hashCode())) * 31;
        result = (state.hashCode() + result) * 31;
        result = (transition.hashCode() + result) * 31;
        result = (priority.hashCode() + result) * 31;
        result = HashUtils.hashBoolean(recommendSpeak, result, 31);
        result = (result + (dedupeKey == null ? 0 : dedupeKey.hashCode())) * 31;
        result = (result + (screen == null ? 0 : screen.hashCode())) * 31;
        result = IdGenerator.hashList(evidence, result, 31);
        result = IdGenerator.hashList(slotPairs, result, 31);
        result = HashUtils.hashString(adviceType, result, 31);
        result = (result + (motionIntent == null ? 0 : motionIntent.hashCode())) * 31;
        result = HashUtils.hashBoolean(naturalStreamPlayed, result, 31);
        result = HashUtils.hashBoolean(observationSilent, result, 31);
        result = (result + (probeNextInSec == null ? 0 : probeNextInSec.hashCode())) * 31;
        result = HashUtils.hashBoolean(transportOk, result, 31);
        return result + (vitalitySnapshot == null ? 0 : vitalitySnapshot.hashCode());
    }

    @Override
    public String toString() {
        // Prints all 24 fields in declaration order, each as name=value.
        return "MomentResponse(moment=" + moment + ", sceneTier=" + sceneTier + ", isKeyScene=" + isKeyScene + ", confidence=" + confidence
                + ", scriptId=" + scriptId + ", line=" + line + ", reason=" + reason + ", requestId=" + requestId + ", frameHash=" + frameHash
                + ", state=" + state + ", transition=" + transition + ", priority=" + priority + ", recommendSpeak=" + recommendSpeak
                + ", dedupeKey=" + dedupeKey + ", screen=" + screen + ", evidence=" + evidence + ", slotPairs=" + slotPairs + ", adviceType=" + adviceType
                + ", motionIntent=" + motionIntent + ", naturalStreamPlayed=" + naturalStreamPlayed + ", observationSilent=" + observationSilent
                + ", probeNextInSec=" + probeNextInSec + ", transportOk=" + transportOk + ", vitalitySnapshot=" + vitalitySnapshot + ")";
    }

    static {
        Outcome moment = Outcome.NONE;
        SceneTier sceneTier = SceneTier.NONE;

        // The mask sets every bit from 128 to 8388608 except 4194304. So requestId, frameHash,
        // state, evidence, slotPairs and the other masked fields take their defaults; transition,
        // priority and adviceType become UNKNOWN, NONE and "none"; and transportOk comes from the
        // true argument.
        new MomentResponse(moment, 0.0f, null, null, null, null, null, false, null, null, false, false, null, true, null, 12582784);
    }
}
