/*
 * Replays a voice turn's audio for a mini-game refresh, but only if the turn it was created for is
 * still current. run compares the captured generation with the service's activeTurnStartMs and
 * also requires call mode and a ready state. It then advances the generation, interrupts current
 * voice-turn playback, clears the last action tag and unmutes the mic. Finally it starts a fresh
 * session id and speaks the WAV bytes with the recovery state under the new generation.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.UUID;

public final class VoiceTurnRefreshTask implements Runnable {
    public final long generation;
    public final CompanionOverlayService service;
    public final TurnRecoveryState recovery;
    public final String message;
    public final byte[] wavBytes;

    public VoiceTurnRefreshTask(long generation, CompanionOverlayService service, TurnRecoveryState recovery, String message, byte[] wavBytes) {
        this.generation = generation;
        this.service = service;
        this.recovery = recovery;
        this.message = message;
        this.wavBytes = wavBytes;
    }

    @Override
    public final void run() {
        long generation = this.generation;
        CompanionOverlayService service = this.service;
        TurnRecoveryState recovery = this.recovery;
        String message = this.message;
        byte[] wavBytes = this.wavBytes;
        d10.o(service, "this$0");
        d10.o(recovery, "$recovery");
        d10.o(message, "$message");
        d10.o(wavBytes, "$wav");
        // For example, a task created with generation 7 does nothing if another turn has already
        // moved the service to 8.
        if (generation != service.activeTurnStartMs || !service.callMode || !service.isStateReady()) {
            return;
        }
        // Advancing before speaking makes any other pending task that captured the old value exit
        // at the check above.
        service.activeTurnStartMs++;
        long nextGeneration = service.activeTurnStartMs;
        StreamPlayback voiceManager = service.streamPlayback;
        if (voiceManager == null) {
            d10.v0("streamPlayback");
            throw null;
        }
        voiceManager.interrupt(PlaybackKind.VOICE_TURN, "mini-game-refresh");
        service.setLastActionTag(null);
        service.setMicMuted(false);
        // A new random session id is stored on the service and passed to speakAudio, so this
        // playback is tied to the new session.
        String sessionId = UUID.randomUUID().toString();
        d10.n(sessionId, "toString(...)");
        service.activeSessionId = sessionId;
        service.ensurePlaybackReady();
        CompanionOverlayService.speakAudio(service, wavBytes, nextGeneration, null, null, false, null, null, null, false, sessionId, null, null, null, recovery, 15216);
    }
}
