/*
 * Decides which avatar state plays during a call, and all timing goes through one main-looper
 * Handler. A requested state goes through setCurrentState, which maps it with release, gives it to
 * play and records a ScopeContext intent; for ambient states, the end of that intent is posted by
 * scheduleIntent. update does the same for an intent the caller built. States that cannot run yet
 * are parked in latestCall. flushLatestCall or playRetryCalls retries them while the controller is
 * busy or the avatar is talking. attemptStartPlayback turns a reserved WelcomeState into playback
 * once, using the runtime's session id.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import com.lorlenix.pelsaren.runtime.P3;

import java.util.Collection;

public final class CallSpeechController {
    public static final AudioSessionFactory DEFAULT_CONFIG = new AudioSessionFactory(3, 0);
    public String apiKey;
    /**
     * While this is true, flushLatestCall leaves latestCall parked and playRetryCalls reposts
     * itself instead of applying a state.
     */
    public boolean busy;
    /**
     * Gate for attemptStartPlayback; it is cleared when playback starts, so a second start needs
     * it set again.
     */
    public boolean enabled;
    public String endpoint;
    /**
     * The intent now running, set by update and setCurrentState and null after an idle state; an
     * INDEPENDENT binding makes flushLatestCall wait for idle.
     */
    public ScopeContext intent;
    /**
     * The state waiting to be applied; it is volatile, so writes are visible across threads.
     */
    public volatile String latestCall;
    /**
     * Start-up playback gate; its pending flag stops attemptStartPlayback once playback has begun.
     */
    public final WelcomeState lock;
    public SingleArgCallback mapper;
    /**
     * Receives mapped states and, in attemptStartPlayback, the session id.
     */
    public final SingleArgCallback play;
    public final Handler handler;
    /**
     * Maps a requested state to the state actually played.
     */
    public final SingleArgCallback release;
    /**
     * Returns a state's duration in milliseconds as a Long; null is read as 0.
     */
    public final SingleArgCallback sendAudio;
    public final Finishable sessionStartOverride;
    public final Finishable setVolume;
    /**
     * Called with no argument, it returns the avatar's current state, which all talk and idle
     * checks use.
     */
    public final Finishable setEditorVisible;
    public String token;
    // Incremented on every state change; scheduled callbacks carry the value they were posted with.
    public long waitCall;
    /** Set once the native speech side is ready (TaskCallback / DispatchTask kind 28). */
    public boolean ready;
    // Handler-step state of CompanionStateTask: suppression, connection, the phrase gate, the
    // native model/config paths, the queued request and the step waiting to run.
    public boolean suppressed;
    public boolean connected;
    public final PhraseGate phraseGate = new PhraseGate();
    public String modelPath;
    public String configPath;
    public SpeechRequest pending;
    public Object pendingTask;
    /** A native session reservation is still to be asked for. */
    public boolean pendingReserve;
    /** The native session reservation (PlaybackController.start). */
    public final ReservationState reservation = new ReservationState();
    /** Told the engine's capabilities (set by PlaybackController). */
    public SingleArgCallback capsListener;
    /** Intents queued while suppressed; the next one is taken when the current intent ends (TaskRunnable2 kind 1). */
    public final java.util.ArrayDeque<ScopeContext> stateStore = new java.util.ArrayDeque<>();

    public CallSpeechController(CapsStateHandler capsStateHandler, CapsStateHandler capsStateHandler2, ReferenceAdapter referenceAdapter, LazyStateProvider lazyStateProvider, CallableAdapter callableAdapter, LazyStateProvider lazyStateProvider2) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.play = capsStateHandler;
        this.release = capsStateHandler2;
        this.setEditorVisible = referenceAdapter;
        this.handler = mainHandler;
        this.sessionStartOverride = lazyStateProvider;
        this.sendAudio = callableAdapter;
        this.setVolume = lazyStateProvider2;
        WelcomeState welcome = new WelcomeState();
        // Starting at IDLE means attemptStartPlayback does nothing until the phase is moved to
        // RESERVED.
        welcome.phase = PlaybackPhase.IDLE;
        this.lock = welcome;
        this.mapper = LambdaDispatcher.COLLECTION_CHECK;
    }

    /**
     * Posts the end of the intent after the longer of its own duration and the looked-up one, held
     * between 250 and 15000 ms. For example, 100 ms with no lookup gives 250, and 20000 gives
     * 15000. The generation is passed to the task unchanged.
     */
    public final void scheduleIntent(ScopeContext intent, long generation) {
        Long l = (Long) this.sendAudio.invoke(intent.state);
        long duration = l != null ? l.longValue() : 0L;
        long delay = Checks.clamp(Math.max(intent.durationMs, duration), 250L, 15000L);
        TaskRunnable2 taskRunnable2 = new TaskRunnable2(generation, this, intent);
        this.handler.postDelayed(taskRunnable2, delay);
    }

    /** The director picked stateKey with these prefetch states: the caps are told, then the state is applied. */
    public final void applyCapsAndPending(Collection prefetch, String stateKey) {
        SingleArgCallback caps = this.capsListener;
        if (caps != null) caps.invoke(prefetch);
        this.latestCall = stateKey;
        flushLatestCall();
    }

    /** Makes intent the current one: its state is applied now and its end is scheduled. */
    public final void update(ScopeContext intent) {
        // setCurrentState replaces this.intent and bumps waitCall, so the caller's intent is
        // stored after it and scheduled with the new generation.
        setCurrentState(intent.state);
        this.intent = intent;
        scheduleIntent(intent, this.waitCall);
    }

    /**
     * Starts playback once, and only when nothing is pending, the phase is RESERVED and enabled is
     * set. A null session id returns false and leaves every flag as it was.
     */
    public final boolean attemptStartPlayback() {
        if (!this.lock.pending) {
            if (this.lock.phase == PlaybackPhase.RESERVED && this.enabled) {
                String sessionId = P3.INSTANCE.getSessionId();
                if (sessionId == null) {
                    return false;
                }
                this.lock.pending = true;
                this.lock.phase = PlaybackPhase.PLAYING;
                this.enabled = false;
                this.play.invoke(sessionId);
                return true;
            }
        }
        return false;
    }

    public final void buildInputFilterPanel(Collection skipRegion, String endOfBlockOffset) {
        // Non-empty collections go to mapper. Blank text changes nothing; other text is parked
        // only if it is neither a talk nor an idle state, and nothing is applied here.
        if (!skipRegion.isEmpty()) {
            this.mapper.invoke(skipRegion);
        }
        String trimmed = TextHelpers.trim(endOfBlockOffset).toString();
        if (trimmed.length() == 0) {
            return;
        }
        if (!VoiceStates.isTalkState(trimmed) && !VoiceStates.isIdleState(trimmed)) {
            this.latestCall = trimmed;
        }
    }

    public final void flushLatestCall() {
        String call = this.latestCall;
        // A null call or a busy controller leaves the call parked.
        if (call == null) {
            return;
        }
        if (this.busy) {
            return;
        }
        String state = (String) this.setEditorVisible.invoke();
        // While the avatar talks, it is calmed first and the same call is retried 80 ms later,
        // still parked.
        if (VoiceStates.isTalkState(state)) {
            setCurrentState("idle_calm");
            this.handler.postDelayed(new DispatchRunnable2(this, 4, call), 80L);
            return;
        }
        ScopeContext current = this.intent;
        // An ambient INDEPENDENT intent is not cut short; the call waits until the avatar reaches
        // an idle state.
        if ((current != null ? current.binding : null) == UtteranceSource2.INDEPENDENT && !VoiceStates.isIdleState(state)) {
            return;
        }
        this.latestCall = null;
        setCurrentState(call);
    }

    /** Whether the avatar is in a talk state now. */
    public final boolean isSpeaking() {
        return VoiceStates.isTalkState((String) this.setEditorVisible.invoke());
    }

    /** Moves the queue on: the step in wait is dropped and the latest call is applied. */
    public final void advance() {
        this.pendingTask = null;
        flushLatestCall();
    }

    public final boolean canStartPlayback() {
        // Returns false only when a start is pending and the welcome state is not active for the
        // current avatar state.
        if (this.lock.isWelcomeActive((String) this.setEditorVisible.invoke()) || !this.lock.pending) {
            return true;
        }
        return false;
    }

    /**
     * i counts retries; reposting every 200 ms stops once i reaches 8, and the call is then
     * dropped. A parked latestCall wins over str.
     */
    public final void playRetryCalls(int i, String str) {
        if (this.busy) {
            if (i < 8) {
                this.handler.postDelayed(new RetryRunnable(this, str, i, 0), 200L);
            }
            return;
        }
        String str2 = this.latestCall;
        if (str2 == null) {
            str2 = str;
        }
        if (!Checks.areEqual(str2, str) && this.latestCall != null) {
            Checks.areEqual(this.latestCall, str);
        }
        if (!VoiceStates.isTalkState((String) this.setEditorVisible.invoke())) {
            this.latestCall = null;
            setCurrentState(str2);
            return;
        }
        // While talking, the avatar is calmed and the chosen call is retried, with latestCall left
        // in place.
        setCurrentState("idle_calm");
        if (i < 8) {
            this.handler.postDelayed(new RetryRunnable(this, str2, i, 1), 200L);
        }
    }

    /**
     * Runs the intent on the main handler instead of the caller's thread; intent must not be null.
     */
    public final void postPlayback(ScopeContext intent) {
        Checks.requireParameter(intent, "intent");
        DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(this, 3, intent);
        this.handler.post(dispatchRunnable2);
    }

    /**
     * The values are stored even when the runtime is inactive; only an active runtime gets
     * startSession right away. token and agent are not checked.
     */
    public final void setCalled(String baseUrl, String token, String agent) {
        Checks.requireParameter(baseUrl, "baseUrl");
        this.endpoint = baseUrl;
        this.token = token;
        this.apiKey = agent;
        P3 runtime = P3.INSTANCE;
        if (P3.isActive()) {
            runtime.startSession(baseUrl, token, agent);
        }
    }

    public final void setCurrentState(String catState) {
        // Every branch replaces intent and bumps waitCall, so callbacks posted for earlier states
        // carry an older generation.
        String mapped = (String) this.release.invoke(catState);
        this.play.invoke(mapped);
        if (VoiceStates.isTalkState(mapped)) {
            // Talk states get a 15000 ms speech intent that is not scheduled here.
            ScopeContext playbackMotionIntent = new ScopeContext(mapped, 15000L, null, UtteranceSource2.SPEECH, UtteranceCategory.SPEECH, 85, false, null, null, 1814);
            this.intent = playbackMotionIntent;
            this.waitCall++;
        } else {
            if (VoiceStates.isIdleState(mapped)) {
                this.intent = null;
                this.waitCall++;
                return;
            }
            Long l = (Long) this.sendAudio.invoke(mapped);
            long duration = l != null ? l.longValue() : 0L;
            // A null lookup gives 250, 4000 stays 4000, and 30000 becomes 15000.
            long clamped = Checks.clamp(Math.max(duration, 250L), 250L, 15000L);
            // Other states become an ambient INDEPENDENT intent followed by idle_calm, with its
            // end posted under the new generation.
            ScopeContext playbackMotionIntent2 = new ScopeContext(mapped, clamped, "idle_calm", UtteranceSource2.INDEPENDENT, UtteranceCategory.AMBIENT, 0, false, null, null, 1926);
            this.intent = playbackMotionIntent2;
            this.waitCall++;
            scheduleIntent(playbackMotionIntent2, this.waitCall);
        }
    }

    /** Logs the motion state an accepted intent triggered (the dispatcher calls it for each one). */
    public static void noteTriggered(String stateId) {
        Log2.logInfo("CallSpeechController", "intent triggered state=" + stateId);
    }
}
