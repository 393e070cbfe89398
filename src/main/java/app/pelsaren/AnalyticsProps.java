/*
 * Carries one bundle of optional analytics properties as an immutable value: 54 public final boxed
 * fields, each of which may be null to mean the property is absent. Callers build it either by
 * passing every value to the full constructor, or by passing values plus two bit masks to the
 * second constructor, which turns chosen arguments into null and then delegates to the first.
 * equals, hashCode and toString each walk all 54 fields in declaration order.
 */
package app.pelsaren;

/**
 * The class is final and every field is a final String or boxed primitive set exactly once in the
 * full constructor, so an instance never changes after construction. The field list, both
 * parameter lists, the mask bits, equals, hashCode and toString all follow one order, and adding a
 * property means touching all seven places in step.
 */
public final class AnalyticsProps {
    /**
     * gameId is bit 0 (0x1) of mask0 and also the seed of hashCode; from here through
     * commerceEnvironment each field takes the next mask0 bit in this order.
     */
    public final String gameId;
    public final String matchId;
    public final String playVisitId;
    /**
     * Durations and latency are Long rather than long so that null can stand for an unset value; a
     * primitive field could not be blanked by the masks.
     */
    public final Long durationMs;
    public final String errorCode;
    public final String permission;
    public final String outcome;
    public final String reason;
    public final String source;
    public final Long latencyMs;
    public final String stage;
    /**
     * speechAttemptId and turnId sit at mask0 bits 11 and 12 (0x800, 0x1000); transport,
     * uploadMode and audioDurationMs follow at bits 13 to 15.
     */
    public final String speechAttemptId;
    public final String turnId;
    public final String transport;
    public final String uploadMode;
    public final Long audioDurationMs;
    /**
     * The six silero fields occupy mask0 bits 16 to 21 (0x10000 to 0x200000) and mix Integer,
     * Float, Double and Boolean, so each is compared and hashed through its own boxed type.
     */
    public final Integer sileroSpeechWindows;
    public final Float sileroSpeechRatio;
    public final Double sileroPeakRms;
    public final Boolean sileroRelaxed;
    public final Integer sileroMinWindows;
    public final Float sileroMinRatio;
    /**
     * affectionDelta, affectionScore, cooldownSec and guarded use mask0 bits 22 to 25 (0x400000 to
     * 0x2000000).
     */
    public final Integer affectionDelta;
    public final Integer affectionScore;
    public final Integer cooldownSec;
    public final Boolean guarded;
    /**
     * The six commerce identifiers fill mask0 bits 26 to 31; commerceEnvironment takes bit 31,
     * 0x80000000, which is the int sign bit, so a mask0 that blanks it is negative and the != 0
     * test still reads that bit correctly.
     */
    public final String commerceFlowId;
    public final String commerceProductId;
    public final String commerceOutfitId;
    public final String commerceOrderId;
    public final String commercePaymentId;
    public final String commerceEnvironment;
    /**
     * commerceScope starts mask1 at bit 0 (0x1); from here through mediaIndex the fields map to
     * mask1 bits 0 to 21 in order.
     */
    public final String commerceScope;
    public final String backendTarget;
    public final String paymentChannel;
    /**
     * amountFen is mask1 bit 3 (0x8); like every numeric field it is boxed, so null and 0 differ
     * for equals and toString, though both add 0 to hashCode for this field.
     */
    public final Integer amountFen;
    public final String itemKind;
    public final Boolean purchaseAvailable;
    /**
     * outfitId, releaseId and wardrobeEnvironment are mask1 bits 6 to 8; campaignId is bit 9
     * (0x200).
     */
    public final String outfitId;
    public final String releaseId;
    public final String wardrobeEnvironment;
    public final String campaignId;
    /**
     * The nine radio fields take mask1 bits 10 to 18 (0x400 to 0x40000), from radioEpisodeId
     * through radioGroups.
     */
    public final String radioEpisodeId;
    public final Integer radioGroupIndex;
    public final Integer radioSegmentIndex;
    public final String radioTopicKind;
    public final String radioReaction;
    public final String radioTheme;
    public final String radioSubtitleKind;
    public final Integer radioMinutes;
    public final Integer radioGroups;

    /**
     * The last three fields use mask1 bits 19 to 21; mask1 bits 22 to 31 are still free, so a new
     * trailing field would take 0x400000.
     */
    public final String feedVisitId;
    public final Long lifePostId;
    public final Integer mediaIndex;

    /**
     * Stores each argument as given, with no check or conversion, and any of them may be null.
     * Adjacent parameters often share a type (errorCode through source are five Strings in a row),
     * so the compiler will not catch two swapped arguments.
     */
    public AnalyticsProps(
        String gameId,
        String matchId,
        String playVisitId,
        Long durationMs,
        String errorCode,
        String permission,
        String outcome,
        String reason,
        String source,
        Long latencyMs,
        String stage,
        String speechAttemptId,
        String turnId,
        String transport,
        String uploadMode,
        Long audioDurationMs,
        Integer sileroSpeechWindows,
        Float sileroSpeechRatio,
        Double sileroPeakRms,
        Boolean sileroRelaxed,
        Integer sileroMinWindows,
        Float sileroMinRatio,
        Integer affectionDelta,
        Integer affectionScore,
        Integer cooldownSec,
        Boolean guarded,
        String commerceFlowId,
        String commerceProductId,
        String commerceOutfitId,
        String commerceOrderId,
        String commercePaymentId,
        String commerceEnvironment,
        String commerceScope,
        String backendTarget,
        String paymentChannel,
        Integer amountFen,
        String itemKind,
        Boolean purchaseAvailable,
        String outfitId,
        String releaseId,
        String wardrobeEnvironment,
        String campaignId,
        String radioEpisodeId,
        Integer radioGroupIndex,
        Integer radioSegmentIndex,
        String radioTopicKind,
        String radioReaction,
        String radioTheme,
        String radioSubtitleKind,
        Integer radioMinutes,
        Integer radioGroups,
        String feedVisitId,
        Long lifePostId,
        Integer mediaIndex
    ) {
        // Each assignment matches one parameter in declaration order and nothing else runs, so
        // construction cannot fail.
        this.gameId = gameId;
        this.matchId = matchId;
        this.playVisitId = playVisitId;
        this.durationMs = durationMs;
        this.errorCode = errorCode;
        this.permission = permission;
        this.outcome = outcome;
        this.reason = reason;
        this.source = source;
        this.latencyMs = latencyMs;
        this.stage = stage;
        this.speechAttemptId = speechAttemptId;
        this.turnId = turnId;
        this.transport = transport;
        this.uploadMode = uploadMode;
        this.audioDurationMs = audioDurationMs;
        this.sileroSpeechWindows = sileroSpeechWindows;
        this.sileroSpeechRatio = sileroSpeechRatio;
        this.sileroPeakRms = sileroPeakRms;
        this.sileroRelaxed = sileroRelaxed;
        this.sileroMinWindows = sileroMinWindows;
        this.sileroMinRatio = sileroMinRatio;
        this.affectionDelta = affectionDelta;
        this.affectionScore = affectionScore;
        this.cooldownSec = cooldownSec;
        this.guarded = guarded;
        this.commerceFlowId = commerceFlowId;
        this.commerceProductId = commerceProductId;
        this.commerceOutfitId = commerceOutfitId;
        this.commerceOrderId = commerceOrderId;
        this.commercePaymentId = commercePaymentId;
        this.commerceEnvironment = commerceEnvironment;
        this.commerceScope = commerceScope;
        this.backendTarget = backendTarget;
        this.paymentChannel = paymentChannel;
        this.amountFen = amountFen;
        this.itemKind = itemKind;
        this.purchaseAvailable = purchaseAvailable;
        this.outfitId = outfitId;
        this.releaseId = releaseId;
        this.wardrobeEnvironment = wardrobeEnvironment;
        this.campaignId = campaignId;
        this.radioEpisodeId = radioEpisodeId;
        this.radioGroupIndex = radioGroupIndex;
        this.radioSegmentIndex = radioSegmentIndex;
        this.radioTopicKind = radioTopicKind;
        this.radioReaction = radioReaction;
        this.radioTheme = radioTheme;
        this.radioSubtitleKind = radioSubtitleKind;
        this.radioMinutes = radioMinutes;
        this.radioGroups = radioGroups;
        this.feedVisitId = feedVisitId;
        this.lifePostId = lifePostId;
        this.mediaIndex = mediaIndex;
    }

    // Each set bit in mask0 / mask1 replaces the matching argument with null.
    public AnalyticsProps(
        String gameId,
        String matchId,
        String playVisitId,
        Long durationMs,
        String errorCode,
        String permission,
        String outcome,
        String reason,
        String source,
        Long latencyMs,
        String stage,
        String speechAttemptId,
        String turnId,
        String transport,
        String uploadMode,
        Long audioDurationMs,
        Integer sileroSpeechWindows,
        Float sileroSpeechRatio,
        Double sileroPeakRms,
        Boolean sileroRelaxed,
        Integer sileroMinWindows,
        Float sileroMinRatio,
        Integer affectionDelta,
        Integer affectionScore,
        Integer cooldownSec,
        Boolean guarded,
        String commerceFlowId,
        String commerceProductId,
        String commerceOutfitId,
        String commerceOrderId,
        String commercePaymentId,
        String commerceEnvironment,
        String commerceScope,
        String backendTarget,
        String paymentChannel,
        Integer amountFen,
        String itemKind,
        Boolean purchaseAvailable,
        String outfitId,
        String releaseId,
        String wardrobeEnvironment,
        String campaignId,
        String radioEpisodeId,
        Integer radioGroupIndex,
        Integer radioSegmentIndex,
        String radioTopicKind,
        String radioReaction,
        String radioTheme,
        String radioSubtitleKind,
        Integer radioMinutes,
        Integer radioGroups,
        String feedVisitId,
        Long lifePostId,
        Integer mediaIndex,
        int mask0,
        int mask1
    ) {
        // Bit i of mask0 blanks the i-th parameter (0-based, gameId through commerceEnvironment)
        // and bit j of mask1 blanks parameter 32 + j (commerceScope through mediaIndex); a clear
        // bit passes the argument through unchanged. Example: mask0 = 0x5 with mask1 = 0x8 nulls
        // gameId (bit 0), playVisitId (bit 2) and amountFen (mask1 bit 3) whatever was passed for
        // them, and keeps every other argument. With both masks 0 the result matches a direct call
        // to the full constructor.
        this(
            (mask0 & 1) != 0 ? null : gameId,
            (mask0 & 2) != 0 ? null : matchId,
            (mask0 & 4) != 0 ? null : playVisitId,
            (mask0 & 8) != 0 ? null : durationMs,
            (mask0 & 0x10) != 0 ? null : errorCode,
            (mask0 & 0x20) != 0 ? null : permission,
            (mask0 & 0x40) != 0 ? null : outcome,
            (mask0 & 0x80) != 0 ? null : reason,
            (mask0 & 0x100) != 0 ? null : source,
            (mask0 & 0x200) != 0 ? null : latencyMs,
            (mask0 & 0x400) != 0 ? null : stage,
            (mask0 & 0x800) != 0 ? null : speechAttemptId,
            (mask0 & 0x1000) != 0 ? null : turnId,
            (mask0 & 0x2000) != 0 ? null : transport,
            (mask0 & 0x4000) != 0 ? null : uploadMode,
            (mask0 & 0x8000) != 0 ? null : audioDurationMs,
            (mask0 & 0x10000) != 0 ? null : sileroSpeechWindows,
            (mask0 & 0x20000) != 0 ? null : sileroSpeechRatio,
            (mask0 & 0x40000) != 0 ? null : sileroPeakRms,
            (mask0 & 0x80000) != 0 ? null : sileroRelaxed,
            (mask0 & 0x100000) != 0 ? null : sileroMinWindows,
            (mask0 & 0x200000) != 0 ? null : sileroMinRatio,
            (mask0 & 0x400000) != 0 ? null : affectionDelta,
            (mask0 & 0x800000) != 0 ? null : affectionScore,
            (mask0 & 0x1000000) != 0 ? null : cooldownSec,
            (mask0 & 0x2000000) != 0 ? null : guarded,
            (mask0 & 0x4000000) != 0 ? null : commerceFlowId,
            (mask0 & 0x8000000) != 0 ? null : commerceProductId,
            (mask0 & 0x10000000) != 0 ? null : commerceOutfitId,
            (mask0 & 0x20000000) != 0 ? null : commerceOrderId,
            (mask0 & 0x40000000) != 0 ? null : commercePaymentId,
            (mask0 & 0x80000000) != 0 ? null : commerceEnvironment,
            (mask1 & 1) != 0 ? null : commerceScope,
            (mask1 & 2) != 0 ? null : backendTarget,
            (mask1 & 4) != 0 ? null : paymentChannel,
            (mask1 & 8) != 0 ? null : amountFen,
            (mask1 & 0x10) != 0 ? null : itemKind,
            (mask1 & 0x20) != 0 ? null : purchaseAvailable,
            (mask1 & 0x40) != 0 ? null : outfitId,
            (mask1 & 0x80) != 0 ? null : releaseId,
            (mask1 & 0x100) != 0 ? null : wardrobeEnvironment,
            (mask1 & 0x200) != 0 ? null : campaignId,
            (mask1 & 0x400) != 0 ? null : radioEpisodeId,
            (mask1 & 0x800) != 0 ? null : radioGroupIndex,
            (mask1 & 0x1000) != 0 ? null : radioSegmentIndex,
            (mask1 & 0x2000) != 0 ? null : radioTopicKind,
            (mask1 & 0x4000) != 0 ? null : radioReaction,
            (mask1 & 0x8000) != 0 ? null : radioTheme,
            (mask1 & 0x10000) != 0 ? null : radioSubtitleKind,
            (mask1 & 0x20000) != 0 ? null : radioMinutes,
            (mask1 & 0x40000) != 0 ? null : radioGroups,
            (mask1 & 0x80000) != 0 ? null : feedVisitId,
            (mask1 & 0x100000) != 0 ? null : lifePostId,
            (mask1 & 0x200000) != 0 ? null : mediaIndex
        );
    }

    /**
     * Two instances are equal only when the other object is an AnalyticsProps and every one of the
     * 54 field pairs passes d10.areEqual in turn.
     */
    @Override
    public final boolean equals(Object other) {
        // The same reference returns true without visiting any field.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; because the class is
        // final, no subclass can make this check asymmetric.
        if (!(other instanceof AnalyticsProps)) {
            return false;
        }
        AnalyticsProps props = (AnalyticsProps) other;
        // Fields are checked in declaration order, and the first mismatch returns false without
        // looking at the rest.
        if (!d10.areEqual(gameId, props.gameId)) return false;
        if (!d10.areEqual(matchId, props.matchId)) return false;
        if (!d10.areEqual(playVisitId, props.playVisitId)) return false;
        if (!d10.areEqual(durationMs, props.durationMs)) return false;
        if (!d10.areEqual(errorCode, props.errorCode)) return false;
        if (!d10.areEqual(permission, props.permission)) return false;
        if (!d10.areEqual(outcome, props.outcome)) return false;
        if (!d10.areEqual(reason, props.reason)) return false;
        if (!d10.areEqual(source, props.source)) return false;
        if (!d10.areEqual(latencyMs, props.latencyMs)) return false;
        if (!d10.areEqual(stage, props.stage)) return false;
        if (!d10.areEqual(speechAttemptId, props.speechAttemptId)) return false;
        if (!d10.areEqual(turnId, props.turnId)) return false;
        if (!d10.areEqual(transport, props.transport)) return false;
        if (!d10.areEqual(uploadMode, props.uploadMode)) return false;
        if (!d10.areEqual(audioDurationMs, props.audioDurationMs)) return false;
        if (!d10.areEqual(sileroSpeechWindows, props.sileroSpeechWindows)) return false;
        if (!d10.areEqual(sileroSpeechRatio, props.sileroSpeechRatio)) return false;
        // sileroPeakRms and the two Float fields go through d10.areEqual as boxed objects, not
        // through a primitive == comparison.
        if (!d10.areEqual(sileroPeakRms, props.sileroPeakRms)) return false;
        if (!d10.areEqual(sileroRelaxed, props.sileroRelaxed)) return false;
        if (!d10.areEqual(sileroMinWindows, props.sileroMinWindows)) return false;
        if (!d10.areEqual(sileroMinRatio, props.sileroMinRatio)) return false;
        if (!d10.areEqual(affectionDelta, props.affectionDelta)) return false;
        if (!d10.areEqual(affectionScore, props.affectionScore)) return false;
        if (!d10.areEqual(cooldownSec, props.cooldownSec)) return false;
        if (!d10.areEqual(guarded, props.guarded)) return false;
        if (!d10.areEqual(commerceFlowId, props.commerceFlowId)) return false;
        if (!d10.areEqual(commerceProductId, props.commerceProductId)) return false;
        if (!d10.areEqual(commerceOutfitId, props.commerceOutfitId)) return false;
        if (!d10.areEqual(commerceOrderId, props.commerceOrderId)) return false;
        if (!d10.areEqual(commercePaymentId, props.commercePaymentId)) return false;
        if (!d10.areEqual(commerceEnvironment, props.commerceEnvironment)) return false;
        if (!d10.areEqual(commerceScope, props.commerceScope)) return false;
        if (!d10.areEqual(backendTarget, props.backendTarget)) return false;
        if (!d10.areEqual(paymentChannel, props.paymentChannel)) return false;
        if (!d10.areEqual(amountFen, props.amountFen)) return false;
        if (!d10.areEqual(itemKind, props.itemKind)) return false;
        if (!d10.areEqual(purchaseAvailable, props.purchaseAvailable)) return false;
        if (!d10.areEqual(outfitId, props.outfitId)) return false;
        if (!d10.areEqual(releaseId, props.releaseId)) return false;
        if (!d10.areEqual(wardrobeEnvironment, props.wardrobeEnvironment)) return false;
        if (!d10.areEqual(campaignId, props.campaignId)) return false;
        if (!d10.areEqual(radioEpisodeId, props.radioEpisodeId)) return false;
        if (!d10.areEqual(radioGroupIndex, props.radioGroupIndex)) return false;
        if (!d10.areEqual(radioSegmentIndex, props.radioSegmentIndex)) return false;
        if (!d10.areEqual(radioTopicKind, props.radioTopicKind)) return false;
        if (!d10.areEqual(radioReaction, props.radioReaction)) return false;
        if (!d10.areEqual(radioTheme, props.radioTheme)) return false;
        if (!d10.areEqual(radioSubtitleKind, props.radioSubtitleKind)) return false;
        if (!d10.areEqual(radioMinutes, props.radioMinutes)) return false;
        if (!d10.areEqual(radioGroups, props.radioGroups)) return false;
        if (!d10.areEqual(feedVisitId, props.feedVisitId)) return false;
        if (!d10.areEqual(lifePostId, props.lifePostId)) return false;
        if (!d10.areEqual(mediaIndex, props.mediaIndex)) return false;
        // Reached only when all 54 pairs matched.
        return true;
    }

    /**
     * Folds the 54 field hashes with the multiply-by-31 pattern, counting a null field as 0, in
     * the same order that equals compares them.
     */
    @Override
    public final int hashCode() {
        // Seeding with gameId's hash and multiplying before each add makes position matter: the
        // same value in matchId instead of gameId lands at a different power of 31. Worked case:
        // only gameId set, with hash h, gives h * 31^53 wrapped to 32 bits; every field null gives
        // 0.
        int result = gameId == null ? 0 : gameId.hashCode();
        result = result * 31 + (matchId == null ? 0 : matchId.hashCode());
        result = result * 31 + (playVisitId == null ? 0 : playVisitId.hashCode());
        result = result * 31 + (durationMs == null ? 0 : durationMs.hashCode());
        result = result * 31 + (errorCode == null ? 0 : errorCode.hashCode());
        result = result * 31 + (permission == null ? 0 : permission.hashCode());
        result = result * 31 + (outcome == null ? 0 : outcome.hashCode());
        result = result * 31 + (reason == null ? 0 : reason.hashCode());
        result = result * 31 + (source == null ? 0 : source.hashCode());
        result = result * 31 + (latencyMs == null ? 0 : latencyMs.hashCode());
        result = result * 31 + (stage == null ? 0 : stage.hashCode());
        result = result * 31 + (speechAttemptId == null ? 0 : speechAttemptId.hashCode());
        result = result * 31 + (turnId == null ? 0 : turnId.hashCode());
        result = result * 31 + (transport == null ? 0 : transport.hashCode());
        result = result * 31 + (uploadMode == null ? 0 : uploadMode.hashCode());
        result = result * 31 + (audioDurationMs == null ? 0 : audioDurationMs.hashCode());
        result = result * 31 + (sileroSpeechWindows == null ? 0 : sileroSpeechWindows.hashCode());
        result = result * 31 + (sileroSpeechRatio == null ? 0 : sileroSpeechRatio.hashCode());
        result = result * 31 + (sileroPeakRms == null ? 0 : sileroPeakRms.hashCode());
        result = result * 31 + (sileroRelaxed == null ? 0 : sileroRelaxed.hashCode());
        result = result * 31 + (sileroMinWindows == null ? 0 : sileroMinWindows.hashCode());
        result = result * 31 + (sileroMinRatio == null ? 0 : sileroMinRatio.hashCode());
        result = result * 31 + (affectionDelta == null ? 0 : affectionDelta.hashCode());
        result = result * 31 + (affectionScore == null ? 0 : affectionScore.hashCode());
        result = result * 31 + (cooldownSec == null ? 0 : cooldownSec.hashCode());
        result = result * 31 + (guarded == null ? 0 : guarded.hashCode());
        result = result * 31 + (commerceFlowId == null ? 0 : commerceFlowId.hashCode());
        result = result * 31 + (commerceProductId == null ? 0 : commerceProductId.hashCode());
        result = result * 31 + (commerceOutfitId == null ? 0 : commerceOutfitId.hashCode());
        result = result * 31 + (commerceOrderId == null ? 0 : commerceOrderId.hashCode());
        result = result * 31 + (commercePaymentId == null ? 0 : commercePaymentId.hashCode());
        result = result * 31 + (commerceEnvironment == null ? 0 : commerceEnvironment.hashCode());
        result = result * 31 + (commerceScope == null ? 0 : commerceScope.hashCode());
        result = result * 31 + (backendTarget == null ? 0 : backendTarget.hashCode());
        result = result * 31 + (paymentChannel == null ? 0 : paymentChannel.hashCode());
        result = result * 31 + (amountFen == null ? 0 : amountFen.hashCode());
        result = result * 31 + (itemKind == null ? 0 : itemKind.hashCode());
        result = result * 31 + (purchaseAvailable == null ? 0 : purchaseAvailable.hashCode());
        result = result * 31 + (outfitId == null ? 0 : outfitId.hashCode());
        result = result * 31 + (releaseId == null ? 0 : releaseId.hashCode());
        result = result * 31 + (wardrobeEnvironment == null ? 0 : wardrobeEnvironment.hashCode());
        result = result * 31 + (campaignId == null ? 0 : campaignId.hashCode());
        result = result * 31 + (radioEpisodeId == null ? 0 : radioEpisodeId.hashCode());
        result = result * 31 + (radioGroupIndex == null ? 0 : radioGroupIndex.hashCode());
        result = result * 31 + (radioSegmentIndex == null ? 0 : radioSegmentIndex.hashCode());
        result = result * 31 + (radioTopicKind == null ? 0 : radioTopicKind.hashCode());
        result = result * 31 + (radioReaction == null ? 0 : radioReaction.hashCode());
        result = result * 31 + (radioTheme == null ? 0 : radioTheme.hashCode());
        result = result * 31 + (radioSubtitleKind == null ? 0 : radioSubtitleKind.hashCode());
        result = result * 31 + (radioMinutes == null ? 0 : radioMinutes.hashCode());
        result = result * 31 + (radioGroups == null ? 0 : radioGroups.hashCode());
        result = result * 31 + (feedVisitId == null ? 0 : feedVisitId.hashCode());
        result = result * 31 + (lifePostId == null ? 0 : lifePostId.hashCode());
        // The int arithmetic overflows and wraps silently, so the result can be negative.
        result = result * 31 + (mediaIndex == null ? 0 : mediaIndex.hashCode());
        return result;
    }

    /**
     * Lists every field as name=value in declaration order inside AnalyticsProps(...); string
     * concatenation prints a null field as null, so a null String and the text "null" print the
     * same.
     */
    @Override
    public final String toString() {
        return "AnalyticsProps(gameId=" + gameId + ", matchId=" + matchId + ", playVisitId=" + playVisitId
                + ", durationMs=" + durationMs + ", errorCode=" + errorCode + ", permission=" + permission
                + ", outcome=" + outcome + ", reason=" + reason + ", source=" + source + ", latencyMs=" + latencyMs
                + ", stage=" + stage + ", speechAttemptId=" + speechAttemptId + ", turnId=" + turnId
                + ", transport=" + transport + ", uploadMode=" + uploadMode + ", audioDurationMs=" + audioDurationMs
                + ", sileroSpeechWindows=" + sileroSpeechWindows + ", sileroSpeechRatio=" + sileroSpeechRatio
                + ", sileroPeakRms=" + sileroPeakRms + ", sileroRelaxed=" + sileroRelaxed + ", sileroMinWindows="
                + sileroMinWindows + ", sileroMinRatio=" + sileroMinRatio + ", affectionDelta=" + affectionDelta
                + ", affectionScore=" + affectionScore + ", cooldownSec=" + cooldownSec + ", guarded=" + guarded
                + ", commerceFlowId=" + commerceFlowId + ", commerceProductId=" + commerceProductId
                + ", commerceOutfitId=" + commerceOutfitId + ", commerceOrderId=" + commerceOrderId
                + ", commercePaymentId=" + commercePaymentId + ", commerceEnvironment=" + commerceEnvironment
                + ", commerceScope=" + commerceScope + ", backendTarget=" + backendTarget + ", paymentChannel="
                + paymentChannel + ", amountFen=" + amountFen + ", itemKind=" + itemKind + ", purchaseAvailable="
                + purchaseAvailable + ", outfitId=" + outfitId + ", releaseId=" + releaseId
                + ", wardrobeEnvironment=" + wardrobeEnvironment + ", campaignId=" + campaignId
                + ", radioEpisodeId=" + radioEpisodeId + ", radioGroupIndex=" + radioGroupIndex
                + ", radioSegmentIndex=" + radioSegmentIndex + ", radioTopicKind=" + radioTopicKind
                + ", radioReaction=" + radioReaction + ", radioTheme=" + radioTheme + ", radioSubtitleKind="
                + radioSubtitleKind + ", radioMinutes=" + radioMinutes + ", radioGroups=" + radioGroups
                + ", feedVisitId=" + feedVisitId + ", lifePostId=" + lifePostId + ", mediaIndex=" + mediaIndex + ")";
    }
}
