/*
 * Three-argument callback into CompanionOverlayService whose behaviour is chosen by tag. Tag 0
 * takes an utterance id, text and an integer, and routes the text into the game-moment playback
 * stream, reusing the open stream when it can. Every other tag takes recorded WAV bytes, a flag
 * and a speech attempt id, and decides how that captured turn is dispatched. Both paths read and
 * write the service's fields directly, so each outcome depends on its lease, mute, capture and
 * chain state at call time.
 */
package app.pelsaren;

import kotlin.jvm.internal.FunctionReference;
import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlaySpeechCallback extends FunctionReference implements TripleFunction {
    
    public final int tag;
    public final CompanionOverlayService service;
    
    public OverlaySpeechCallback(final CompanionOverlayService service, final int tag) {
        super(3);
        this.tag = tag;
        this.service = service;
    }
    
    @Override
    public final Object applyTriple(final Object o, final Object o2, final Object o3) {
        final Unit unit = Unit.a;
        switch (this.tag) {
        	case 0: {
            	final String utteranceId = (String)o;
            	final String s = (String)o2;
            	final int intValue = ((Number)o3).intValue();
            	Intrinsics.o(utteranceId, "utteranceId");
            	Intrinsics.o(s, "text");
            	// A lease that is no longer current for lastPlaybackState drops the text and
            	// reports it with reason "stale-l3-lease".
            	if (!this.service.sidelineLease.isCurrent(this.service.lastPlaybackState)) {
		            this.service.handleGameMoment("stale-l3-lease");
		        }
		        else {
		            // Text is queued only when chatterBusy and micMuted are false and no
		            // VOICE_TURN is playing. Otherwise it is dropped with reason
		            // "user-turn-priority".
		            if (!this.service.chatterBusy && !this.service.micMuted) {
		                final StreamPlayback streamPlayback = this.service.streamPlayback;
		                if (streamPlayback == null) {
		                    Intrinsics.v0("streamPlayback");
		                    throw null;
		                }
		                if (!streamPlayback.isPlaying(PlaybackKind.VOICE_TURN)) {
		                    CompanionStreamPlayback companionState = this.service.companionState;
		                    if (companionState != null) {
		                        // An ended stream counts as no stream, so a new one is opened
		                        // below.
		                        if (companionState.ended) {
		                            companionState = null;
		                        }
		                        if (companionState != null) {
		                            companionState.enqueue(utteranceId, s);
		                            return unit;
		                        }
		                    }
		                    final CompanionOverlayService owner = this.service;
		                    final StreamPlayback streamPlayback2 = owner.streamPlayback;
		                    if (streamPlayback2 == null) {
		                        Intrinsics.v0("streamPlayback");
		                        throw null;
		                    }
		                    // The new GAME_MOMENT stream takes the integer argument. The pending
		                    // moment is cleared and the stream is stored as companionState, so
		                    // later utterances append to it.
		                    companionState = StreamPlayback.open$default(streamPlayback2, PlaybackKind.GAME_MOMENT, intValue, new OverlayServiceCallback(owner, 26), new OverlayServiceLambda(owner, 5), null, 48);
		                    this.service.setPendingMoment(null);
		                    this.service.companionState = companionState;
		                    companionState.enqueue(utteranceId, s);
		                    return unit;
		                }
		            }
		            this.service.handleGameMoment("user-turn-priority");
		        }
		        return unit;
            }
        	default: {
            	final byte[] array = (byte[])o;
            	final boolean b = (Boolean)o2;
            	final String speechAttemptId2 = (String)o3;
            	Intrinsics.o(array, "wav");
            	Intrinsics.o(speechAttemptId2, "speechAttemptId");
            	try {
		            // Recorded before any dispatch decision, so they are set even when the turn is
		            // skipped.
		            this.service.lastEventMillis = SystemClock.elapsedRealtime();
		            this.service.currentGameId2 = speechAttemptId2;
		            final Number pendingDeadline = this.service.pendingDeadline;
		            // A pending deadline is reported once as a reply_gap latency sample, then
		            // cleared.
		            if (pendingDeadline != null) {
		                final CompanionOverlayService owner = this.service;
		                final Long deadline = pendingDeadline.longValue();
		                final String currentGameName = owner.currentGameName;
		                final String characterId = owner.characterId;
		                PelsaRenCore.reportLatency$default(owner, "reply_gap", "ok", "playback_end_to_speech_start", speechAttemptId2, null, currentGameName, characterId, deadline, 65024);
		            }
		            this.service.pendingDeadline = null;
		            // Dispatch order: auto-chain wins, then a closed capture gate, and only with
		            // capture active is the sideline handoff tried. The voice turn is dispatched
		            // when the handoff returns false. Both skip paths still call
		            // ensurePlaybackReady.
		            if (this.service.autoChainActive) {
		                CompanionOverlayService.sendStatus$default(this.service, "turn_dispatch", "skip", "autoChain", null, null, 56);
		                this.service.ensurePlaybackReady();
		            }
		            else if (!this.service.captureActive) {
		                CompanionOverlayService.sendStatus$default(this.service, "turn_dispatch", "skip", "gate_closed", null, null, 56);
		                this.service.ensurePlaybackReady();
		            }
		            else if (!this.service.attemptSidelineHandoff(speechAttemptId2, array, false)) {
		                CompanionOverlayService.access$dispatchVoiceTurn(this.service, speechAttemptId2, b, array);
		            }
		        }
		        finally {
		            // Runs on every path, including exceptions. Recording and listening are reset,
		            // the hide-bubble task is cancelled and, unless the mic is muted, the active
		            // turn is ended.
		            this.service.setRecording(false);
		            this.service.setListening(false);
		            this.service.mainHandler.removeCallbacks(this.service.hideBubbleTask);
		            if (!this.service.micMuted) {
		                this.service.endActiveTurn("capture-ended-without-turn");
		            }
		        }
		        return unit;
            }
        }
    }
}
