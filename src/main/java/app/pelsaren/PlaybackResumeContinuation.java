/*
 * Resumes voice playback once an audio request finishes, first checking that the service still
 * matches the state captured at construction. The checks cover generation, call mode, character
 * and user speech on the service, then the current game; any mismatch only marks playback ready.
 * Otherwise a missing result or a success without audio shows the retry control, a failed result
 * falls back to script speech, and a success with audio is recorded in urlRepo and played.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.List;

public final class PlaybackResumeContinuation extends SuspendLambda implements TwoArgFunction {
    public final long $generation;
    public final CompanionOverlayService $voiceService;
    public final String $characterId;
    public final String $gameId;
    public final String $streamId;
    public final ApiResult $result;
    public final Object $url;
    public final String $entryPoint;

    /**
     * Captures a snapshot of the request: service generation, character, game and stream ids, the
     * result and the entry point, all compared or used when the body runs.
     */
    public PlaybackResumeContinuation(long generation, CompanionOverlayService companionOverlayService, String characterId, String gameId, String streamId, ApiResult apiResult, Object url, String entryPoint, Continuation continuation) {
        super(2, continuation);
        this.$generation = generation;
        this.$voiceService = companionOverlayService;
        this.$characterId = characterId;
        this.$gameId = gameId;
        this.$streamId = streamId;
        this.$result = apiResult;
        this.$url = url;
        this.$entryPoint = entryPoint;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackResumeContinuation(this.$generation, this.$voiceService, this.$characterId, this.$gameId, this.$streamId, this.$result, this.$url, this.$entryPoint, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackResumeContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String reason;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The first failing check sets the reason, so if both generation and character changed the
        // reason is "stale-generation"; only whether a reason exists affects what follows.
        if (this.$generation != this.$voiceService.generation) {
            reason = "stale-generation";
        } else if (!this.$voiceService.callMode) {
            reason = "session-off";
        } else if (!Intrinsics.areEqual((Object) this.$characterId, (Object) this.$voiceService.avatarId)) {
            reason = "character-changed";
        } else if (this.$voiceService.chatterBusy) {
            reason = "user-speaking";
        } else {
            GameProfile2 currentGame = ListenerRegistry2.currentProvider;
            // With no current provider the game id is null and is compared to $gameId as such.
            String gameId = currentGame != null ? currentGame.id : null;
            reason = !Intrinsics.areEqual((Object) gameId, (Object) this.$gameId) ? "game-changed" : null;
        }
        if (reason != null) {
            this.$voiceService.markPlaybackReady();
        } else {
            // Cleared only on the path that goes on to play or to show retry.
            this.$voiceService.replayActiveStream = null;
            // Both a null result and a success that carries no audio take the retry path, which
            // also releases the cached radio session.
            if (this.$result == null || (this.$result.success && this.$result.audio == null)) {
                Result2.exceptionOrNull(this.$url);
                this.$voiceService.markPlaybackReady();
                PelsaRenCore.radioSession.releaseCached();
                this.$voiceService.setRetryVisible(true);
            } else {
                // The first-home greeting is marked before the failure check, so a failed result
                // still counts as greeted.
                if (Intrinsics.areEqual((Object) this.$entryPoint, (Object) "first_home")) {
                    this.$voiceService.markFirstHomeGreeted(this.$characterId);
                }
                if (!this.$result.success) {
                    this.$voiceService.markPlaybackReady();
                    // Without a stream id the script for the entry point is spoken with no audio;
                    // with one, the default script speech for that entry point is used.
                    if (this.$streamId == null) {
                        SpeechController playbackManager = this.$voiceService.playbackManager;
                        playbackManager.speakScript(this.$entryPoint, null);
                    } else {
                        CompanionOverlayService companionOverlayService = this.$voiceService;
                        String entryPoint = this.$entryPoint;
                        SpeechController playbackManager = companionOverlayService.playbackManager;
                        playbackManager.speakScriptDefault(entryPoint);
                    }
                } else {
                    String audio = this.$result.audio;
                    if (audio != null) {
                        this.$voiceService.markPlaybackReady();
                        ScriptLine scriptLine = null;
                        this.$voiceService.urlRepo.add(audio);
                        CompanionOverlayService voiceService;
                        // Keep at most four recent audio urls.
                        while (true) {
                            voiceService = this.$voiceService;
                            AudioRouteRepo urlRepo = voiceService.urlRepo;
                            if (urlRepo.size <= 4) {
                                break;
                            }
                            // Oldest entries go first: with five urls after the add, one
                            // removeFirst brings the size to four.
                            urlRepo.removeFirst();
                        }
                        if (this.$streamId == null) {
                            SpeechController playbackManager = voiceService.playbackManager;
                            playbackManager.speakScript(this.$entryPoint, audio);
                        } else {
                            List scripts = ScriptRepository.scripts;
                            // The script is looked up by the entry point; when none matches,
                            // dispatchPlayback receives a null script along with the audio.
                            ScriptLine script = ScriptRepository.findScriptById(this.$entryPoint);
                            if (script != null) {
                                // A copy of the found script is made with the audio passed in.
                                scriptLine = ScriptLine.copy$default(script, audio, null, 23);
                            }
                            voiceService.dispatchPlayback(scriptLine, audio);
                        }
                    }
                }
            }
        }
        return Placeholder2.INSTANCE;
    }
}
