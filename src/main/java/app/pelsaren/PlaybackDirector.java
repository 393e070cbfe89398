/*
 * Coordinates cue requests for a companion stage. requestCue increments a sequence id, reads the
 * session and prompt, and hands a PlaybackTask to a single-thread executor. waitForCue long-polls
 * the director's wait-cue endpoint. When a ready cue arrives, it fetches the next directive and
 * posts a MainThreadTask to the main handler. The shared sequence acts as a generation stamp:
 * steps compare their request id against it and drop stale work, so a newer request supersedes
 * older ones. Scene data comes in through injected suppliers, and stageable states leave through
 * the resolver.
 */
package app.pelsaren;

import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class PlaybackDirector {

    /**
     * One delayed check is posted per entry, each timed from the same moment rather than added
     * together: checks run at 0, 120, 400, 1000, 2000 and 4000 ms.
     */
    public static final long[] RETRY_DELAYS_MS = { 0L, 120L, 400L, 1000L, 2000L, 4000L };

    public final Finishable isSpeaking;
    public final Finishable idleState;
    public final Finishable sessionState;
    public final Finishable talkState;
    public final Finishable promptSource;
    public final Finishable cueSource;
    public final Finishable referenceAdapter;
    public final Finishable fallbackState;
    public final TwoArgFunction resolver;
    public final Handler mainHandler;
    /**
     * A single worker thread, so queued cue tasks run one after another and never overlap.
     */
    public final ExecutorService executor;
    /**
     * Current request generation. Any id that no longer equals this value belongs to superseded
     * work.
     */
    public final AtomicLong sequence = new AtomicLong(0L);
    /**
     * Cleared at the start of every request and set only once a prompt has been found and a task
     * is about to be queued.
     */
    public final AtomicBoolean inFlight = new AtomicBoolean(false);
    /** The request generation and in-flight flag under the names PlaybackController.release uses. */
    public final AtomicLong generation = sequence;
    public final AtomicBoolean running = inFlight;
    /** Stops the cue executor: queued and waiting requests are dropped. */
    public final Finishable stopAction = () -> {
        PlaybackDirector.this.executor.shutdownNow();
        return Unit.INSTANCE;
    };

    /** Names the cue-pick step (UiActionRunnable kind 1) uses. */
    public final AtomicLong latestSequence = sequence;
    /** The states the stage can show now (the allowed set of a cue). */
    public final java.util.function.Supplier<Object> moodSource = () -> PlaybackDirector.this.referenceAdapter.invoke();
    /** True while the companion speaks: then no cue retries are scheduled. */
    public final java.util.function.Supplier<Object> retryGate = () -> PlaybackDirector.this.isSpeaking.invoke();
    /**
     * Exposes the idle-state source as a supplier.
     */
    public final java.util.function.Supplier<Object> idleHandler = () -> PlaybackDirector.this.idleState.invoke();
    /**
     * Stages the picked state (blank: none picked, the first stageable one) through the resolver
     * as an ambient intent with the other stageable states as candidates.
     */
    public final mr0 onStage = (picked, stageable) -> {
        List states = (List) stageable;
        String state = (String) picked;
        // A blank pick falls back to the first stageable state. With a blank pick and no stageable
        // states, nothing is staged.
        if (state == null || state.trim().isEmpty()) {
            if (states == null || states.isEmpty()) return Unit.INSTANCE;
            state = (String) states.get(0);
        }
        ScopeContext intent = new ScopeContext(state, 0L, null, null, null, 0, true, null, states, 504);
        // The resolved value is ignored. Only the act of resolving matters here.
        PlaybackDirector.this.resolver.invoke(intent, new SingleArgCallback() {
            @Override
            public Object invoke(Object resolved) {
                return Unit.INSTANCE;
            }
        });
        return Unit.INSTANCE;
    };

    public PlaybackDirector(LazyStateProvider sessionState,
                            OverlayTask3 promptSource,
                            OverlayTask3 cueSource,
                            ReferenceAdapter referenceAdapter,
                            Finishable isSpeaking,
                            LazyStateProvider fallbackState,
                            IntentResolveLambda resolver,
                            LazyStateProvider idleState,
                            LazyStateProvider talkState,
                            Handler mainHandler) {
        d10.o(isSpeaking, "isSpeaking");
        d10.o(mainHandler, "mainHandler");
        this.sessionState = sessionState;
        this.promptSource = promptSource;
        this.cueSource = cueSource;
        this.referenceAdapter = referenceAdapter;
        this.isSpeaking = isSpeaking;
        this.fallbackState = fallbackState;
        this.resolver = resolver;
        this.idleState = idleState;
        this.talkState = talkState;
        this.mainHandler = mainHandler;
        // Each director owns its executor. After stopAction shuts it down, execute rejects new
        // tasks, so requestCue must not run afterwards.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Null or unknown moods get the shared empty list. "care" and "down" map to the same four
     * gestures.
     */
    public static List gesturesForMood(String mood) {
        if (mood != null) {
            switch (mood) {
                case "flirty":
                    return s21.n0(new String[]{"attentive_listen", "collar_pull_loose", "finger_trace_collarbone",
                            "lean_in_listen"});
                case "playful":
                    return s21.n0(new String[]{"soft_smile_cheek", "soft_smile_eyes", "soft_smile", "shush_playful",
                            "salute_game", "point_you", "ok_double"});
                case "care":
                    return s21.n0(new String[]{"soft_smile_cheek", "soft_smile_eyes", "chin_rest_gaze",
                            "lean_in_listen"});
                case "down":
                    return s21.n0(new String[]{"soft_smile_cheek", "soft_smile_eyes", "chin_rest_gaze",
                            "lean_in_listen"});
                case "happy":
                    return s21.n0(new String[]{"soft_smile_eyes", "soft_smile", "soft_smile_cheek", "come_on_cheer",
                            "clap_soft", "ok_double"});
                default:
                    break;
            }
        }
        return EmptyItems.LIST;
    }

    /**
     * Rejects blank, reserved and hidden names. An empty allowed set admits every other name.
     * Example: "soft_smile" with an empty set passes unless CueRules reserves or hides it.
     */
    public static final boolean isAllowedGesture(String name, Set allowed) {
        return !StringUtils.isBlank(name) && !CueRules.isReserved(name) && !CueRules.isHidden(name)
                && (allowed.isEmpty() || allowed.contains(name));
    }

    public final void requestCue() {
        // Invoked for its effect only; the returned value is discarded.
        this.talkState.invoke();
        // The increment happens before any check, so even a request that returns early invalidates
        // every earlier pending one.
        long id = this.sequence.incrementAndGet();
        // Cleared here so an early return below leaves nothing marked in flight.
        this.inFlight.set(false);
        PlaybackDirectorClient session = (PlaybackDirectorClient) this.sessionState.invoke();
        if (session == null) {
            return;
        }
        Object value = this.promptSource.invoke();
        // A blank prompt is treated as missing, and no task is queued.
        if (StringUtils.isBlank((String) value)) { value = null; }
        String prompt = (String) value;
        if (prompt == null) {
            return;
        }
        long startedAt = System.currentTimeMillis();
        this.inFlight.set(true);
        PlaybackTask task = new PlaybackTask(this, id, session, prompt, startedAt, 0);
        this.executor.execute(task);
    }

    /**
     * If the base URL is blank or there is no token, no HTTP call is made. result then stays null
     * and nothing is posted.
     */
    public final void waitForCue(long requestId, PlaybackDirectorClient client, String sessionId, long timeoutMs,
                                 long notBeforeMs, long issuedAt, String requestText) {
        try {
            String baseUrl = client.baseUrl;
            CueResponse cue = null;
            Object result = null;
            if (!StringUtils.isBlank(baseUrl)) {
                String token = (String) client.tokenSource.invoke();
                // A blank token counts as absent.
                if (token != null && StringUtils.isBlank(token)) {
                    token = null;
                }
                if (token != null) {
                    JSONObject payload = new JSONObject();
                    payload.put("session_id", sessionId);
                    payload.put("timeout_ms", d10.x(timeoutMs, 500L, 60000L));
                    payload.put("not_before_ms", d10.s(notBeforeMs, 0L));
                    RequestBuilder2 builder = new RequestBuilder2();
                    builder.url(baseUrl.concat("/api/frame-ocean/director/wait-cue"));
                    builder.addHeader("Authorization", "Bearer ".concat(token));
                    builder.header("X-Xiaonuan-Platform", "android");
                    builder.header("X-Xiaonuan-Check-In", "manual-v1");
                    builder.header("X-Xiaonuan-App-Version", "1.4.9");
                    builder.header("X-Xiaonuan-Version-Code", "67");
                    builder.addHeader("Content-Type", "application/json");
                    oa request = IdGenerator.buildRequest(payload.toString(), PlaybackDirectorClient.jsonMediaType,
                            builder, "POST");
                    Object outcome = null;
                    // a non-2xx reply is only logged; it produces no outcome
                    boolean rejected = false;
                    try {
                        HttpResponse response = client.client.newCall(request).execute();
                        try {
                            p62 body = response.body;
                            String raw = body != null ? body.p() : null;
                            // A missing body becomes "" so both the log line and the JSON parse
                            // get a string.
                            if (raw == null) {
                                raw = "";
                            }
                            if (!response.isSuccessful()) {
                                Log.w("PlaybackDirector",
                                        "wait-cue failed code=" + response.code + " body="
                                                + StringTruncation.takeFirst(200, raw));
                                rejected = true;
                            } else {
                                JSONObject json = new JSONObject(raw);
                                boolean ready = json.optBoolean("ready", false);
                                String mood = json.optString("mood");
                                // An empty value or the literal text "null" both mean no mood. The
                                // cue name below follows the same rule.
                                String moodValue = StringUtils.isBlank(mood) || d10.e(mood, "null") ? null : mood;
                                String cueName = json.optString("cue");
                                String cueValue = StringUtils.isBlank(cueName) || d10.e(cueName, "null") ? null : cueName;
                                outcome = new CueResponse(moodValue, cueValue, ready);
                            }
                        } catch (Throwable readFailure) {
                            Closeables.closeFinally(response, readFailure);
                            throw readFailure;
                        }
                        Closeables.closeFinally(response, null);
                    } catch (Throwable callFailure) {
                        outcome = s21.B(callFailure);
                        // The outer catch records the failure as the outcome and keeps processing,
                        // so the error is logged below.
                        rejected = false;
                    }
                    if (!rejected) {
                        Throwable error = Result2.exceptionOf(outcome);
                        if (error != null) {
                            Log.w("PlaybackDirector", "wait-cue error", error);
                        }
                        // A failure outcome leaves result null, so the ready branch below is
                        // skipped.
                        if (!(outcome instanceof ResultFailure)) {
                            result = outcome;
                        }
                        cue = (CueResponse) result;
                        result = cue;
                    }
                }
            }
            AtomicLong sequence = this.sequence;
            // A newer request has started, so this reply is discarded before it is used.
            if (requestId != sequence.get()) {
                return;
            }
            // Only a parsed cue that is marked ready goes on. A cue that is not ready is dropped
            // without a retry from here.
            if (result != null && cue.ready) {
                SituationSnapshot snapshot = (SituationSnapshot) this.cueSource.invoke();
                // Combines the request text, the allowed states and the current scene snapshot
                // with the cue's detail into the record sent for the next directive.
                ContextResult plan = PlaybackDirectorClient.fetchNextDirective(client, sessionId,
                        new ConsumptionRecord(requestText, false, false, EmptyItems.LIST, (Set) this.referenceAdapter.invoke(),
                                snapshot.stateKey, null, snapshot.startedMs, issuedAt, snapshot.eventMs,
                                snapshot.lastSent, snapshot.lastSpoken, snapshot.firstCount, snapshot.secondCount, snapshot.detail,
                                cue.detail, 524620));
                // The directive fetch can take time, so staleness is checked again before posting.
                if (requestId != sequence.get()) {
                    return;
                }
                // Hands the plan and the cue to the main thread, still tagged with the request id.
                MainThreadTask task = new MainThreadTask(requestId, this, plan, result, 1);
                this.mainHandler.post(task);
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, checked ones included, unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Alias of gesturesForMood.
     */
    public static List actionsForMood(String mood) {
        return gesturesForMood(mood);
    }

    /**
     * Alias of isAllowedGesture.
     */
    public static boolean isUsableCue(String name, Set allowed) {
        return isAllowedGesture(name, allowed);
    }

    /**
     * Alias of scheduleCueChecks.
     */
    public final void scheduleRetries(long requestId) {
        scheduleCueChecks(requestId);
    }

    public final void scheduleCueChecks(long requestId) {
        long[] delays = RETRY_DELAYS_MS;
        for (int i = 0; i < 6; i++) {
            long delay = delays[i];
            DelayedCueCheck check = new DelayedCueCheck(requestId, this, delay);
            this.mainHandler.postDelayed(check, delay);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
