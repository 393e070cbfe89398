/*
 * Coordinates spoken lines for the companion overlay. It looks up scripted lines, adapts them to
 * the current character, and sends text through a coroutine to a lazily created streaming TTS
 * session. pendingSpeech holds the utterance in progress and speechJob the coroutine sending it,
 * and each new request first stops the session and cancels the previous job. ready,
 * pendingCallback and pendingCache track a graceful stop, which reset clears. Errors and
 * cancellations are reported to the overlay service held in overlayCallback.
 */
package app.pelsaren;

import kotlin.text.StringsKt;

import android.content.Context;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

public final class SpeechController {
    /**
     * The coroutine currently sending text. It is cancelled before each new request and in
     * cancelSpeech.
     */
    public JobSupport speechJob;
    /**
     * The utterance being synthesized or played; a non-null value is what hasPendingSpeech
     * reports. reset does not clear it, but cancelSpeech does.
     */
    public VoiceUtterance pendingSpeech;
    /**
     * While false, stopSpeech runs its callback at once instead of waiting on the session. reset
     * sets it back to false.
     */
    public boolean ready;
    /**
     * The callback that stopSpeech stores for a graceful stop. reset clears it.
     */
    public Finishable pendingCallback;
    /**
     * Cast to CompanionOverlayService wherever it is used, so it must be that type when set.
     */
    public Marker2 overlayCallback;
    public SingleArgCallback volumeListener;
    /**
     * When invoked, returns the current character id as a String.
     */
    public final Finishable characterIds;
    public final Context appContext;
    public final PelsaRenUtils utils;
    public final TtsOptions options;
    /**
     * The session is created on first access by a factory bound to this controller.
     */
    public final LazyValue sessionHolder;
    public final ContextCoroutineScope scope;
    public final LinkedHashMap pendingCache;
    public final VoicePlaybackListener playbackObserver;

    public SpeechController(Context context, Finishable characterIdProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(characterIdProvider, "characterIdProvider");
        this.characterIds = characterIdProvider;
        // Only the application context is kept, not the context that was passed in.
        this.appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(this.appContext, "appContext");
        this.utils = PelsaRenUtils.INSTANCE;

        // 应用默认配置
        this.options = new TtsOptions(0, 0.0f, 0.0f, 0, "", null, 63);

        AppInitAction sessionFactory = new AppInitAction(this, 1);
        this.sessionHolder = new LazyValue(sessionFactory);
        JobSupport job = ResultKt.createJob();
        CoroutineDispatcherBase dispatcher = Dispatchers.IO;
        // Coroutines launched in this scope run on Dispatchers.Main under a newly created job.
        this.scope = Intrinsics.createScope(job.combineWith(Dispatchers.Main));
        this.pendingCache = new LinkedHashMap<>();

        Intrinsics.coerceIn(CompanionVolume.getLevel(this.appContext), 0.0f, 1.0f);
        this.playbackObserver = new VoicePlaybackListener(this);
    }

    /** Applies a volume level to the session's player (resolving the session if none is given) and notifies the listener. */
    public static final void updateVolume(SpeechController controller, float volume, Marker21 session) {
        controller.utils.getClass();
        Intrinsics.coerceIn(volume, 0.0f, 1.0f);
        // When no session is given, a failure to obtain one leaves session null, so only the
        // listener is notified.
        if (session == null) {
            Object result;
            try {
                result = controller.getSessionHolder();
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            session = (Marker21) (result instanceof ResultFailure ? null : result);
        }
        // Only a StreamingTtsClient whose player already exists receives the volume, clamped to
        // 0..1. For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        if (session instanceof StreamingTtsClient) {
            PcmStreamPlayer player = ((StreamingTtsClient) session).ttsSession;
            if (player != null) {
                player.setVolume(Intrinsics.coerceIn(volume, 0.0f, 1.0f));
            }
        }
        // The listener receives the volume as passed in, not the clamped value.
        SingleArgCallback listener = controller.volumeListener;
        if (listener != null) {
            listener.invoke(volume);
        }
    }

    /**
     * Finishes speech gracefully. When not ready, the callback runs at once. Otherwise the
     * callback is stored and a new listener bound to this controller is installed on the streaming
     * session. If a turn is active, the session is told it is complete: the message is sent now
     * when the socket is open, or a completion marker is queued when it is not.
     */
    public final void stopSpeech(Finishable syncCallback) {
        try {
            if (!this.ready) {
                if (syncCallback != null) {
                    syncCallback.invoke();
                }
                return;
            }
            this.pendingCallback = syncCallback;
            Marker21 sessionHolder = getSessionHolder();
            StreamingTtsClient streamingTtsClient = sessionHolder instanceof StreamingTtsClient ? (StreamingTtsClient) sessionHolder : null;
            if (streamingTtsClient != null) {
                streamingTtsClient.listener = new AppInitAction(this, 0);
                if (streamingTtsClient.turnActive) {
                    if (streamingTtsClient.webSocket != null) {
                        JSONObject message = new JSONObject().put("type", "complete");
                        Intrinsics.checkNotNullExpressionValue(message, "put(...)");
                        streamingTtsClient.sendJson(message);
                    } else {
                        // Not connected yet: queue the completion marker
                        streamingTtsClient.pendingSynthesize.add(new GameRequest("__complete__", ""));
                    }
                }
            } else {
                // With no streaming session there is nothing to wait for. The stored callback is
                // therefore read before reset clears it, and then invoked.
                Finishable syncCallback2 = this.pendingCallback;
                reset();
                if (syncCallback2 != null) {
                    syncCallback2.invoke();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the controller to idle by clearing ready, the pending cache and the stored callback,
     * then detaching the listener that stopSpeech installed on the streaming session.
     * pendingSpeech and speechJob are left untouched.
     */
    public final void reset() {
        this.ready = false;
        this.pendingCache.clear();
        this.pendingCallback = null;
        Marker21 sessionHolder = getSessionHolder();
        StreamingTtsClient streamingTtsClient = sessionHolder instanceof StreamingTtsClient ? (StreamingTtsClient) sessionHolder : null;
        if (streamingTtsClient != null) {
            streamingTtsClient.listener = null;
        }
    }

    /**
     * Returns the lazily created session. Callers cast it to StreamingTtsClient where they need
     * one, and speakText, playScript and cancelSpeech cast it without checking.
     */
    public final Marker21 getSessionHolder() {
        return (Marker21) this.sessionHolder.getValue();
    }

    /** Whether speech is pending or playing (hasPendingSpeech, under the name playback callers use). */
    public final boolean isPlaying() {
        return hasPendingSpeech();
    }

    /** Stops speech; cancelSpeech under the name playback callers use. */
    public final void stop(boolean notify) {
        cancelSpeech(notify);
    }

    public final boolean hasPendingSpeech() {
        this.utils.getClass();
        return this.pendingSpeech != null;
    }

    /**
     * Speaks a stored script by id and ignores unknown ids. For the xiaonuan character with a
     * resolved outfit directory, the line's text is swapped for the home script's text, or for the
     * line's own text if there is no home line. Other characters get name substitution through
     * forCharacter. Options are the defaults copied with 0.5 as their second setting and tagged
     * with the current character.
     */
    public final void speakScript(String scriptId, String textOverride) {
        Intrinsics.checkNotNullParameter(scriptId, "scriptId");
        ScriptLine line = ScriptRepository.findScriptById(scriptId);
        if (line == null) {
            return;
        }
        String characterId = (String) this.characterIds.invoke();
        ScriptLine resolved;
        if (Intrinsics.areEqual(characterId, "xiaonuan")) {
            PelsaRenCore core = PelsaRenCore.instance;
            Context context = this.appContext;
            Intrinsics.checkNotNullExpressionValue(context, "appContext");
            if (core.resolveOutfitDirectory(context) != null) {
                ScriptLine homeLine = ScriptRepository.findScriptById("home");
                String homeText;
                if (homeLine == null || (homeText = homeLine.text) == null) {
                    homeText = line.text;
                }
                resolved = ScriptLine.copy(line, homeText, null, 23);
            } else {
                resolved = line;
            }
        } else {
            resolved = line;
        }
        // A textOverride is applied to the original line, so it skips both the home-text swap and
        // the character name substitution.
        playScript(textOverride != null ? ScriptLine.copy(line, textOverride, null, 23) : forCharacter(resolved, characterId),
                TtsOptions.copy(this.options, 0, 0.5F, 0, null, null, 61).withCharacter(characterId));
    }

    /**
     * Starts synthesis of one utterance. The text is trimmed, blank input is ignored, and overlong
     * input is rejected with an error shown on the overlay. Otherwise the session is stopped, any
     * previous job is cancelled, the utterance is recorded as pending, and the overlay is told
     * synthesis is starting. If the configured API base is not blank and the user has a valid
     * session, a coroutine then sends the text with pcm output and a character id. If not, pending
     * is cleared and a login error is shown.
     */
    public final void speakText(String text, ScriptLine line, TtsOptions ttsOptions) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(ttsOptions, "options");
        String trimmed = StringsKt.trim(text).toString();
        if (trimmed.length() == 0) {
            return;
        }
        // Length counts UTF-16 chars after trimming: 80 chars pass, while 81 are rejected without
        // stopping any current speech.
        if (trimmed.length() > 80) {
            VoiceUtterance rejected = new VoiceUtterance(trimmed, line, 4);
            Marker2 callback = this.overlayCallback;
            if (callback != null) {
                ((CompanionOverlayService) callback).showUtteranceError(rejected, "话术不能超过 80 字");
            }
            return;
        }
        ((StreamingTtsClient) getSessionHolder()).stop();
        JobSupport job = this.speechJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        VoiceUtterance utterance = this.pendingSpeech = new VoiceUtterance(trimmed, line, 4);
        Marker2 callback = this.overlayCallback;
        if (callback != null) {
            CompanionOverlayService service = (CompanionOverlayService) callback;
            PlaybackController controller = service.avatarRenderer;
            if (controller != null) {
                Set homeIds = Closeables.setOf(new String[]{"home", "first_home"});
                ScriptLine script = utterance.scriptLine;
                // The home and first_home lines lock the next avatar action, but only while the
                // player is live and a locked action already exists. Any other line clears that
                // flag.
                boolean isHome = CollectionsKt.contains(homeIds, script != null ? script.id : null);
                if (controller.player != null && !controller.released) {
                    ActionState state = controller.actionState;
                    state.nextLocked = isHome && state.lockedAction != null;
                }
            }
            service.clearPendingUtterance2("playback-onSynthesizing");
        }
        VoiceUtterance pending = this.pendingSpeech;
        // Read again after the overlay callback; checkNotNull throws if pendingSpeech was cleared
        // in the meantime.
        Intrinsics.checkNotNull(pending);
        Context context = this.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "appContext");
        AppEnvironment[] environments = AppEnvironment.$VALUES;
        if (!StringsKt.isBlank(StringsKt.trimEnd(StringsKt.trim("https://api.service.example").toString(), '/')) && PelsaRenCore.hasValidSession(context)) {
            TtsOptions pcmOptions = TtsOptions.copy(ttsOptions, 0, 0.0F, 0, "pcm", null, 47);
            String characterId = ttsOptions.characterId;
            // A character id given in the options takes precedence; otherwise the current
            // character from characterIds is used.
            TtsOptions withCharacter = pcmOptions.withCharacter(characterId == null ? (String) this.characterIds.invoke() : characterId);
            // The job is kept so that the next request or cancelSpeech can cancel it.
            this.speechJob = Intrinsics.launch(this.scope, null, 0, new SendTextCoroutine(this, trimmed, withCharacter, pending, null), 3);
            return;
        }
        // Without a usable session nothing is sent. Clearing pending keeps hasPendingSpeech false,
        // and the overlay shows the dropped utterance with a login error.
        this.pendingSpeech = null;
        Marker2 errorCallback = this.overlayCallback;
        if (errorCallback != null) {
            ((CompanionOverlayService) errorCallback).showUtteranceError(pending, "请先登录后再使用语音");
        }
    }

    /**
     * Like speakScript, but with the default options left unchanged and no outfit-based home-text
     * swap. Character name substitution still applies, and unknown ids are ignored.
     */
    public final void speakScriptDefault(String scriptId) {
        Intrinsics.checkNotNullParameter(scriptId, "scriptId");
        TtsOptions defaults = this.options;
        Intrinsics.checkNotNullParameter(defaults, "options");
        ScriptLine line = ScriptRepository.findScriptById(scriptId);
        if (line != null) {
            String characterId = (String) this.characterIds.invoke();
            playScript(forCharacter(line, characterId), defaults.withCharacter(characterId));
        }
    }

    /**
     * Stops the session and cancels the job, then speaks the line's text with the line attached,
     * so speakText can check its id for the home lines.
     */
    public final void playScript(ScriptLine line, TtsOptions ttsOptions) {
        ((StreamingTtsClient) getSessionHolder()).stop();
        JobSupport job = this.speechJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        speakText(line.text, line, ttsOptions);
    }

    /**
     * Performs a hard stop: resets state, stops the session, cancels the job and clears
     * pendingSpeech. With notify set, the overlay is told the dropped utterance was cancelled.
     * Nothing is reported when no utterance was pending.
     */
    public final void cancelSpeech(boolean notify) {
        reset();
        ((StreamingTtsClient) getSessionHolder()).stop();
        JobSupport job = this.speechJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.utils.getClass();
        VoiceUtterance pending = this.pendingSpeech;
        this.pendingSpeech = null;
        if (notify && pending != null) {
            Marker2 callback = this.overlayCallback;
            if (callback != null) {
                ((CompanionOverlayService) callback).cancelUtterance(pending);
            }
        }
    }

    /**
     * The script line as the given character speaks it: the scripts are written for 小暖
     * (xiaonuan), so for another character her name in the text becomes that character's name.
     * Lines without it, xiaonuan herself and unknown characters keep the line as it is.
     */
    public static ScriptLine forCharacter(ScriptLine line, String characterId) {
        if (characterId == null || Intrinsics.areEqual(characterId, "xiaonuan") || line.text == null || !line.text.contains("\u5c0f\u6696")) {
            return line;
        }
        CharacterProfile profile = CharacterRegistry.getCharacter(characterId);
        if (profile == null || profile.name == null) {
            return line;
        }
        // Every occurrence of the name is replaced, so a line mentioning her twice names the other
        // character twice.
        return ScriptLine.copy(line, line.text.replace("\u5c0f\u6696", profile.name), null, 23);
    }

    // Rethrows checked exceptions (JSONObject.put) without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of the unchecked cast to T, the compiler treats the throw as unchecked. The
        // RuntimeException return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
