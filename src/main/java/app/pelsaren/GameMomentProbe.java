package app.pelsaren;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The overlay's game moment controller: per game session it holds the perception policy, the
 * probe and speech budgets, the pacing and gate state, and decides when a screen probe is made.
 * A probe request is handed to probeHandler (the overlay's capture path) with its intent; the
 * observation in flight can be cancelled (user speech, session end).
 */
public final class GameMomentProbe {
    private static final String TAG = "GameMomentProbe";

    public final Context context;
    public final Context appContext;
    public final ContextCoroutineScope scope = CoroutineBuilders.scope(Dispatchers.Default.combineWith(CoroutineBuilders.supervisorJob()));
    public final ForegroundSource foregroundSource;
    /** Foreground package sampler (a Finishable answering the package name or null). */
    public final Finishable foregroundSampler2;
    public final PerceptionPolicyClient policyResolver = new PerceptionPolicyClient("https://api.companion.example");
    public final SessionCache rules = new SessionCache();

    public final ProbeBudget probeBudget = new ProbeBudget();
    public final SpeechBudget speechBudget = new SpeechBudget();
    public final StateGate stateGate = new StateGate();
    public final Pacer pacer = new Pacer();
    public final SignalHistory history = new SignalHistory();
    public final SignalGate signalGate = new SignalGate();
    public final SessionResolver resolver = new SessionResolver();
    public final ObservationBuffer buffer = new ObservationBuffer();
    public final DecisionCache cache = new DecisionCache();
    public final Map<String, Object> planCache = new LinkedHashMap<>();
    public final List<String> recentProactiveLines = Collections.synchronizedList(new ArrayList<String>());

    public ChatSource selector = DefaultAdapter.DEFAULT;
    public PolicyConfig activePolicy;
    public PolicyConfig pendingPolicy;
    public ProbeRecord lastProbe;
    public Object lastDecision;
    public Object pendingDecision;
    public Object lastPlan;
    public String pendingAlbum;
    public String activeAlbum = "builtin";
    public long expiresAtMs;
    public long fetchedAtMs;
    public long targetRevision;
    public boolean inMatch;
    public volatile boolean probeScheduled;
    public volatile boolean probeRequested;
    /** The observation in flight, or null. */
    public volatile ObservationHandle observation;
    /** Takes each probe request (its ProbeIntent); set by the overlay. */
    public SingleArgCallback probeHandler;

    public GameMomentProbe(Context context, Finishable foregroundSampler) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.foregroundSampler2 = foregroundSampler;
        this.foregroundSource = new ForegroundSource(foregroundSampler);
        this.stateGate.thresholds = selector.getConfig();
    }

    public final CompanionPreference currentLevel() {
        return ProactiveSpeechLevel.getLevel(appContext);
    }

    /** Makes policy the active one; origin says where it came from (cache, remote, default). */
    public final void commitPolicy(PolicyConfig policy, String origin) {
        if (policy == null) return;
        activePolicy = policy;
        pendingPolicy = null;
        fetchedAtMs = System.currentTimeMillis();
        expiresAtMs = policy.expiresAtMs;
        if (policy.schedule != null) pacer.schedule = policy.schedule;
        Log.d(TAG, "policy " + policy.version + " for " + policy.gameId + " from " + origin);
    }

    public final void applyPolicy(PolicyConfig policy) {
        commitPolicy(policy, "cache");
    }

    public final void applyStrategy(PolicyConfig policy) {
        applyStrategyFrom(policy, "cache");
    }

    /** Applies the policy and takes its version as the active album. */
    public final void applyStrategyFrom(PolicyConfig policy, String source) {
        commitPolicy(policy, source);
        activeAlbum = policy.version;
        targetRevision += 1L;
    }

    /** Forgets everything learnt in the ended game session. */
    public final void clearSessionState() {
        cancelObservation("session-end");
        activePolicy = null;
        pendingPolicy = null;
        lastProbe = null;
        lastPlan = null;
        inMatch = false;
        probeRequested = false;
        probeBudget.reset();
        speechBudget.reset();
        recentProactiveLines.clear();
        planCache.clear();
        buffer.reset();
        cache.invalidateAll();
        synchronized (history) {
            history.entries.clear();
        }
        synchronized (resolver) {
            resolver.session = null;
            resolver.count = 0;
        }
    }

    /** Asks for a probe at the next tick; at most one tick is queued. */
    public final void requestProbe() {
        probeRequested = true;
        if (probeScheduled) return;
        probeScheduled = true;
        CoroutineBuilders.launch(scope, null, 0, new ProbeTick(this, null), 3);
    }

    /** Cancels the observation in flight; true when there was one. */
    public final boolean cancelObservation(String reason) {
        ObservationHandle current = observation;
        observation = null;
        if (current == null || current.cancelled) return false;
        current.cancel(reason);
        return true;
    }

    /**
     * One probe step: a requested probe goes to probeHandler when the policy's session limit
     * allows it. Never suspends.
     */
    public final Object tick(Object unused, Continuation continuation) {
        probeScheduled = false;
        if (!probeRequested) return Unit.INSTANCE;
        probeRequested = false;
        PolicyConfig policy = activePolicy;
        if (!probeBudget.tryConsume(policy != null ? policy.probeMaxPerSession : 0)) {
            Log.d(TAG, "probe budget used up");
            return Unit.INSTANCE;
        }
        SingleArgCallback handler = probeHandler;
        if (handler != null) {
            observation = new ObservationHandle();
            handler.invoke(ProbeIntent.EVENT_SCAN);
        }
        return Unit.INSTANCE;
    }

    /** One tick for Kotlin callers (it never suspends, so no continuation is needed). */
    public final Object tick(Object request) {
        return tick(request, null);
    }

    /** The foreground app as the probe sees it. */
    public static final class ForegroundSource {
        private final Finishable sampler;

        public ForegroundSource(Finishable sampler) {
            this.sampler = sampler;
        }

        public final String current() {
            Object value = sampler != null ? sampler.invoke() : null;
            return value instanceof String ? (String) value : null;
        }
    }

    /** Hashes of the frames seen lately and when the buffer last changed. */
    public static final class ObservationBuffer {
        public final ArrayList<String> frameHashes = new ArrayList<>();
        public long lastUpdatedMillis;

        public final synchronized void reset() {
            frameHashes.clear();
            lastUpdatedMillis = 0L;
        }
    }

    /** Decisions already made for a frame hash, so a frame is not judged twice. */
    public static final class DecisionCache {
        public final LinkedHashMap<String, Object> decisions = new LinkedHashMap<>();

        public final synchronized void invalidateAll() {
            decisions.clear();
        }
    }

    /** The coroutine running one tick. */
    static final class ProbeTick extends SuspendLambda implements TwoArgFunction {
        private final GameMomentProbe probe;

        ProbeTick(GameMomentProbe probe, Continuation completion) {
            super(2, completion);
            this.probe = probe;
        }

        @Override
        public final Continuation create(Object value, Continuation completion) {
            return new ProbeTick(probe, completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((ProbeTick) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            return probe.tick(null, this);
        }
    }
}
