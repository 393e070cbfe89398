/*
 * Coordinates the avatar's motion playback. The constructor picks pack directories, builds the
 * PlaybackEngine and wires the speech controller, idle presenter and animation controller back to
 * this object through numbered adapters. A non-null dataDir puts the controller in a local mode
 * where most methods return early or only touch the engine. Moments enter through trigger and go
 * to a wardrobe preview, a live P3 session, a remote director task or the queuedEvent slot.
 * Background work runs on the single-thread ioExecutor and UI work on mainHandler; release sets
 * released so both stop accepting work.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.lorlenix.pelsaren.runtime.P3;
import com.lorlenix.pelsaren.runtime.P5;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class PlaybackController {
    public static final AudioSessionFactory DEFAULT_OPTIONS = new AudioSessionFactory(2, 0);
    public static final Set STARTUP_MOMENTS = wa2.T(new String[]{"greet", "first_home", "home", "start"});
    /**
     * Idle presenter: scheduleIdle arms its first tick with delay 4000, and release and
     * startTestLoop cancel it.
     */
    public final Presenter sequencer;
    /**
     * Drives the debug test loop started by startTestLoop and stopped by release.
     */
    public final AnimationController idleTimer;
    /**
     * Speech controller holding the current intent and reservation; trigger reads its intent to
     * decide whether to dispatch or queue.
     */
    public final CallSpeechController stateMachine;
    /**
     * Recent states, newest last and at most four, kept by rememberState so buildSnapshot can
     * avoid repeats.
     */
    public final AudioRouteRepo history;
    public final Context appContext;
    /**
     * Non-null selects local mode; resolved once at construction.
     */
    public final File dataDir;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so tasks from runOnIo and attachAsync run one at a time in
     * submission order; release shuts it down.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final PelsaRenCore settings = PelsaRenCore.sharedHelperEleven;
    public final PlaybackEngine packManager;
    /**
     * Suppliers read on demand: scene and id feed registerRemote and dispatchEvent, and mode feeds
     * start in local mode.
     */
    public Finishable sceneSupplier = PlaybackDefaults.SCENE;
    public Finishable idSupplier = PlaybackDefaults.ID;
    public Finishable modeSupplier = PlaybackDefaults.MODE;
    public Finishable labelSupplier = PlaybackDefaults.LABEL;
    /** Holds the director's turns while true (LazyStateProvider kind 3); no hold by default. */
    public xq0 flagSupplier = () -> Boolean.FALSE;
    public boolean started;
    /**
     * When true, trigger queues events in queuedEvent instead of dispatching them.
     */
    public boolean deferred;
    public boolean initialized;
    public final boolean usesInternalStorage;
    public long generation;
    /**
     * Latest event held back by trigger; a newer one overwrites it and release clears it.
     */
    public PendingCall queuedEvent;
    /**
     * Remote director client; without it, dispatchEvent does nothing when no live session is
     * active.
     */
    public PlaybackDirectorClient pendingRequest;
    public PlaybackDirector activeLoop;
    /**
     * Volatile so that a release on one thread is seen by attachAsync, runOnIo and postToMain on
     * other threads.
     */
    public volatile boolean released;
    /** start waits for the first successful attach to a render host (RenderHostRouter.refresh starts it). */
    public boolean startPending;
    /** The engine while this controller has one (cleared on release). */
    public volatile PlaybackEngine player;
    /** The avatar's action lock (which action is locked now and which comes next). */
    public final ActionState actionState = new ActionState();

    public PlaybackController(Context context) {
        this.appContext = context.getApplicationContext();
        this.dataDir = PelsaRenCore.sharedHelperTen.resolveDataDir(context);
        // Internal storage mode applies only when a data directory exists and is the offline core
        // root.
        this.usesInternalStorage = this.dataDir != null && OfflineCoreInstaller.isCoreRoot(this.dataDir);
        List packDirs;
        // Pack directories: the built-in core pack under the core root; the cream pack under an
        // external data directory that is not the current root; otherwise whatever PackStore
        // reports as active.
        if (this.usesInternalStorage) {
            packDirs = s21.m0(new File(OfflineCoreInstaller.getCoreRoot(context), "packs/basic-core-v1"));
        } else {
            File parent;
            if (this.dataDir != null && !P5.isCurrentRoot(this.dataDir)) {
                parent = this.dataDir;
            } else {
                parent = null;
            }
            if (parent != null) {
                packDirs = s21.m0(new File(parent, "packs/cream"));
            } else {
                Handler handler = PlaybackResources.mainHandler;
                packDirs = new PackStore(context).resolveActiveDirs();
            }
        }
        // Without a data directory, the engine's root falls back to frame_ocean under the app's
        // files directory.
        this.packManager = new PlaybackEngine(context, packDirs,
                this.dataDir != null ? this.dataDir : new File(this.appContext.getFilesDir(), "frame_ocean"),
                this.usesInternalStorage, 48);
        this.player = this.packManager;
        this.history = new AudioRouteRepo();
        // Collaborators reach back into this controller and the engine only through these
        // adapters, each bound with a kind number.
        this.stateMachine = new CallSpeechController(
                new CapsStateHandler(this, 3),
                new CapsStateHandler(this, 4),
                new ReferenceAdapter(9, this.packManager),
                new LazyStateProvider(this, 9),
                new CallableAdapter(3, this.packManager),
                new LazyStateProvider(this, 10));
        this.sequencer = new Presenter(
                new ReferenceAdapter(6, this.packManager),
                new CapsStateHandler(this, 2),
                new IntentResolveLambda(this, 0),
                new LazyStateProvider(this, 1),
                new LazyStateProvider(this, 2),
                new LazyStateProvider(this, 3),
                new LazyStateProvider(this, 4),
                new ReferenceAdapter(7, this),
                new CapsStateHandler(this, 1),
                new CallableAdapter(2, this.packManager));
        this.idleTimer = new AnimationController(
                new ReferenceAdapter(10, this.packManager),
                new CallbackWrapper(this),
                new CallableAdapter(4, this.packManager));
        // The caps listener is attached after construction, using kind 0 of the same handler
        // class.
        this.stateMachine.capsListener = new CapsStateHandler(this, 0);
    }

    /**
     * Fills in defaults from bit flags in n. Bit 2 set means candidates come from the intent's
     * candidateStates, or from its single state when that is empty; bit 4 set drops the callback.
     * Example: n = 6 passes the intent's candidates with no callback; n = 0 passes null candidates
     * and keeps the callback, so resolveAndPlay falls back to the intent's state.
     */
    public static void resolveAndPlayDefaults(PlaybackController playbackController,
                                              ScopeContext playbackMotionIntent, SingleArgCallback singleArgCallback, int n) {
        List candidates;
        if ((n & 2) != 0) {
            Collection states = (Collection) playbackMotionIntent.candidateStates;
            candidates = (List) (states.isEmpty() ? s21.m0(playbackMotionIntent.state) : states);
        } else {
            candidates = null;
        }
        playbackController.resolveAndPlay(playbackMotionIntent, candidates, (n & 4) != 0 ? null : singleArgCallback);
    }

    /**
     * Takes polling ownership first. It then either applies the mode (local mode), runs the debug
     * test loop, or registers remotely, prepares the engine, reserves the active state for speech
     * and schedules idle ticks.
     */
    public final void start() {
        this.initialized = true;
        PelsaRenCore core = PelsaRenCore.sharedHelperEighteen;
        LazyStateProvider pollingCallback = new LazyStateProvider(this, 0);
        // Polling is global in PelsaRenCore, so ownership changes under its lock; another owner's
        // polling is stopped only when no polling session exists.
        synchronized (core) {
            if (PelsaRenCore.pollingSession == null && PelsaRenCore.pollingOwner != null
                    && PelsaRenCore.pollingOwner != this) {
                core.stopPolling();
            }
            PelsaRenCore.pollingOwner = this;
            PelsaRenCore.pollingCallback = pollingCallback;
            core.startPolling();
        }
        if (this.dataDir != null) {
            this.packManager.applyMode((Boolean) this.modeSupplier.invoke());
            return;
        }
        Context appContext = this.appContext;
        d10.n(appContext, "appContext");
        // A debug preference swaps normal startup for the test loop.
        if (appContext.getApplicationContext().getSharedPreferences("frame_ocean_debug", 0).getBoolean("motion_test_loop_enabled", false)) {
            startTestLoop();
            return;
        }
        registerRemote();
        this.packManager.prepare();
        this.packManager.activeStateName();
        CallSpeechController speech = this.stateMachine;
        String activeState = this.packManager.activeStateName();
        d10.o(activeState, "activeState");
        ReservationState reservation = speech.reservation;
        // A pinned reservation keeps its status; otherwise it is marked RESERVED before the speech
        // session is asked.
        if (!reservation.pinned) {
            reservation.status = ReservationStatus.RESERVED;
        }
        if (!speech.isSpeaking()) {
            SpeechCallback onReserved = new SpeechCallback(10, speech);
            P3 session = P3.INSTANCE;
            // With no session available, the reservation callback gets false at once instead of
            // waiting for P3.
            if (!session.isAvailable()) {
                onReserved.invoke(Boolean.FALSE);
            } else {
                session.reserve(activeState, new ChainedResult(speech, 7, onReserved));
            }
        }
        Handler handler = PlaybackResources.mainHandler;
        Context context = this.appContext;
        d10.n(context, "appContext");
        PlaybackResources.prefetchOptional(context);
        scheduleIdle();
    }

    /**
     * Attaches on the io thread and reports the outcome to callback. After release, or if the
     * executor refuses the task, callback gets false right away on the calling thread.
     */
    public final void attachAsync(SingleArgCallback callback) {
        long elapsedRealtime;
        if (this.released) {
            Log.w("PlaybackCtrl", "FODiag attachAsync released");
            callback.invoke(Boolean.FALSE);
            return;
        }
        // The time is taken on the caller's thread before queueing and handed to AttachTask.
        elapsedRealtime = SystemClock.elapsedRealtime();
        Thread.currentThread().getName();
        try {
            this.ioExecutor.execute(new AttachTask(this, callback, elapsedRealtime));
        } catch (RejectedExecutionException exception) {
            Log.w("PlaybackCtrl", "attachAsync rejected", exception);
            callback.invoke(Boolean.FALSE);
        }
    }

    /**
     * Registers with the remote endpoint only outside local mode and only when both id and scene
     * are non-blank; a blank endpoint after trimming also stops it.
     */
    public final void registerRemote() {
        String scene;
        String id;
        if (this.dataDir != null) {
            return;
        }
        id = (String) this.idSupplier.invoke();
        if (id == null || StringUtils.isBlank(id)) {
            id = null;
        }
        if (id != null) {
            String candidate = (String) this.sceneSupplier.invoke();
            if (!StringUtils.isBlank(candidate)) {
                scene = candidate;
            } else {
                scene = null;
            }
            if (scene == null) {
                return;
            }
            // Whitespace and trailing slashes are trimmed from the fixed endpoint before use.
            String endpoint = StringUtils.trimEnd(StringUtils.trim("https://api.service.example").toString(), '/');
            if (StringUtils.isBlank(endpoint)) {
                return;
            }
            this.stateMachine.setCalled(endpoint, id, scene);
        }
    }

    /**
     * Local mode reports only the engine's states. Otherwise the engine's states are joined with
     * every capability of every pack in the catalog, read from the in-memory cache or, failing
     * that, the disk cache; with neither, only the engine's states are returned.
     */
    public final Set collectActiveMoments() {
        Set set;
        if (this.dataDir != null) {
            set = this.packManager.listAvailableStates();
        } else {
            Set engineStates = this.packManager.listAvailableStates();
            Handler handler = PlaybackResources.mainHandler;
            Context context = this.appContext;
            d10.n(context, "appContext");
            Context applicationContext = context.getApplicationContext();
            d10.n(applicationContext, "getApplicationContext(...)");
            PackStore store = new PackStore(applicationContext);
            CatalogSnapshot index = PlaybackResources.cachedCatalog;
            Object remoteMoments;
            if (index == null && (index = PlaybackResources.readCatalogCache(store)) == null) {
                remoteMoments = EmptySetHolder.INSTANCE;
            } else {
                // Insertion order is kept, so capabilities appear in pack order with duplicates
                // removed.
                LinkedHashSet merged = new LinkedHashSet<>();
                for (PlaybackPackDescriptor entry : (Iterable<PlaybackPackDescriptor>) index.packs) {
                    kotlin.collections.CollectionsKt.addAll(merged, (Iterable) entry.capabilities);
                }
                remoteMoments = merged;
            }
            set = kotlin.collections.SetsKt.plus(engineStates, (Iterable) remoteMoments);
        }
        return set;
    }

    /** The states the director may pick from: the engine's and the installed packs' moments. */
    public final Set directorVisibleStates() {
        return collectActiveMoments();
    }

    /**
     * With a live P3 session, the moment goes straight to it, tagged with its source (or game when
     * the source is null or blank) plus the engine's active state. Otherwise it needs a pending
     * director request and a non-blank scene, and runs RemoteMomentTask on the io thread.
     */
    public final void dispatchEvent(PendingCall callEvent) {
        this.stateMachine.getClass();
        P3 session = P3.INSTANCE;
        if (P3.isActive()) {
            registerRemote();
            String category = callEvent.source;
            if (category != null && !StringUtils.isBlank(category)) {
                category = callEvent.source;
            } else {
                category = "game";
            }
            session.sendMoment(callEvent.moment, category,
                    this.packManager.activeStateName());
            AudioSessionFactory.noteSource(callEvent.source);
            return;
        }
        PlaybackDirectorClient request = this.pendingRequest;
        String scene = (String) this.sceneSupplier.invoke();
        Set actives = collectActiveMoments();
        if (request != null) {
            if (StringUtils.isBlank(scene)) {
                return;
            }
            this.runOnIo(new RemoteMomentTask(request, scene, this,
                    actives, callEvent));
        }
    }

    /**
     * Ignored after release; mainHandler runs the action through BlockRunnable kind 0.
     */
    public final void postToMain(Finishable action) {
        if (this.released) {
            return;
        }
        this.mainHandler.post(new BlockRunnable(this, action, 0));
    }

    /**
     * Teardown order: give up polling ownership, set released so postToMain and runOnIo refuse new
     * work, advance the generation counters, stop the director loop, clear pending main-thread
     * messages, cancel the presenter and test loop, post a speech stop, detach and release the
     * engine, then shut down the io thread.
     */
    public final void release() {
        PelsaRenCore core = PelsaRenCore.sharedHelperEighteen;
        synchronized (core) {
            if (PelsaRenCore.pollingOwner == this) {
                // Polling is stopped only when no polling session exists; ownership and callback
                // are cleared either way.
                if (PelsaRenCore.pollingSession == null) {
                    core.stopPolling();
                }
                PelsaRenCore.pollingOwner = null;
                PelsaRenCore.pollingCallback = null;
            }
        }
        this.released = true;
        this.generation += 1L;
        this.queuedEvent = null;
        PlaybackDirector loop = this.activeLoop;
        if (loop != null) {
            loop.generation.incrementAndGet();
            loop.running.set(false);
            loop.stopAction.invoke();
        }
        this.activeLoop = null;
        this.mainHandler.removeCallbacksAndMessages(null);
        this.sequencer.cancel();
        AnimationController animationDirector = this.idleTimer;
        if (animationDirector.playing) {
            animationDirector.playing = false;
            animationDirector.lastTime += 1L;
            animationDirector.handler.removeCallbacksAndMessages(null);
        }
        CallSpeechController speech = this.stateMachine;
        SpeechControlTask stopTask = new SpeechControlTask(speech, 1);
        // The stop runs through the speech controller's own handler rather than inline.
        speech.handler.post(stopTask);
        this.packManager.stateListener = null;
        this.packManager.cachedGate = null;
        this.packManager.release();
        this.player = null;
        // shutdownNow drops tasks still queued and interrupts the running one.
        this.ioExecutor.shutdownNow();
    }

    /**
     * Rescans installed packs outside local mode. While coroutine work is busy, the reload is
     * deferred under the key reloadPacksFromDisk instead of running now.
     */
    public final void reloadPacks() {
        List installedPacks;
        if (this.dataDir != null) {
            return;
        }
        if (CoroutineStatus.isBusy()) {
            CoroutineStatus.defer("reloadPacksFromDisk",
                    new LazyStateProvider(this, 12));
            return;
        }
        Handler handler = PlaybackResources.mainHandler;
        Context context = this.appContext;
        d10.n(context, "appContext");
        installedPacks = new PackStore(
                context).resolveActiveDirs();
        this.packManager.reloadInstalledPacks(installedPacks);
        installedPacks.size();
    }

    /**
     * Keeps history as a most-recent-last list of distinct states capped at four. Example: [a, b,
     * c, d] with b gives [a, c, d, b]; adding e then gives five entries, and the oldest, a, is
     * dropped, leaving [c, d, b, e].
     */
    public final void rememberState(String state) {
        AudioRouteRepo historyBuffer = this.history;
        historyBuffer.remove(state);
        historyBuffer.addLast(state);
        while (historyBuffer.count() > 4) {
            historyBuffer.removeFirst();
        }
    }

    /**
     * Routes a moment by priority: an active wardrobe preview takes it first, local mode reacts
     * only to a few success moments, and otherwise it is dispatched now or queued.
     */
    public final void trigger(String moment, String source) {
        d10.o(moment, "moment");
        RenderHostRouter renderHostRouter = RenderHostRouter.INSTANCE;
        if (RenderHostRouter.hasWardrobeOwner()) {
            ActiveItemResolver resolver = RenderHostRouter.wardrobeOwner();
            if (resolver != null) {
                WardrobePreviewController wardrobePreviewController = resolver.owner;
                wardrobePreviewController.getClass();
                // The wardrobe preview may only be touched from the main thread; a call from any
                // other thread fails here.
                if (!d10.e(Looper.myLooper(), Looper.getMainLooper())) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                ActivationState activationRequest = wardrobePreviewController.pendingFrame;
                if (activationRequest != null) {
                    // A pending frame that fails to load releases the preview; only a loaded
                    // preview engine that lists the moment may play it.
                    if (!wardrobePreviewController.tryLoad(activationRequest)) {
                        wardrobePreviewController.release();
                    } else {
                        PlaybackEngine triggerSource = wardrobePreviewController.currentJob;
                        if (triggerSource != null && triggerSource.listAvailableStates().contains(moment)) {
                            if (triggerSource.sessionGate != null) {
                                CompanionStateMachine machine = triggerSource.sessionGate;
                                if (machine != null) {
                                    // Through the session gate, the moment is only stored as
                                    // pending, and only if the gate knows it and is neither paused
                                    // nor active; otherwise nothing happens.
                                    synchronized (machine) {
                                        if (machine.otherStates.contains(moment)) {
                                            if (!machine.paused) {
                                                if (!machine.active) {
                                                    machine.pendingState = moment;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                triggerSource.requestState(moment, false);
                            }
                        }
                    }
                }
            }
            // The wardrobe path always ends here, even when nothing was played.
            return;
        }
        if (this.dataDir != null) {
            // Local mode only records a heartbeat for victory, win, success or happy; other
            // moments are ignored.
            if (wa2.T(new String[]{"victory", "win", "success", "happy"}).contains(moment)) {
                this.packManager.touchHeartbeat();
            }
            return;
        }
        PendingCall callEvent = new PendingCall(moment, source);
        // Dispatch is immediate unless deferred is set or the current intent is bound INDEPENDENT;
        // in those cases the event replaces any earlier queued one.
        if (!this.deferred) {
            ScopeContext currentPlayback = this.stateMachine.intent;
            if (currentPlayback == null) {
                dispatchEvent(callEvent);
                return;
            } else if (currentPlayback.binding != UtteranceSource2.INDEPENDENT) {
                dispatchEvent(callEvent);
                return;
            }
        }
        this.queuedEvent = callEvent;
        AudioSessionFactory.noteSource(source);
    }

    /**
     * Restarts the engine, then resumes either the debug test loop or idle scheduling, depending
     * on the same debug preference that start reads.
     */
    public final void restart() {
        this.packManager.restartPlayback();
        Context appContext = this.appContext;
        d10.n(appContext, "appContext");
        if (appContext.getApplicationContext().getSharedPreferences(
                "frame_ocean_debug", 0).getBoolean("motion_test_loop_enabled", false)) {
            startTestLoop();
        } else {
            scheduleIdle();
        }
    }

    /**
     * A rejected task is only logged, so the action is dropped with no signal to the caller.
     */
    public final void runOnIo(Finishable action) {
        if (this.released || this.ioExecutor.isShutdown()) {
            return;
        }
        try {
            this.ioExecutor.execute(new BlockRunnable(this, action, 1));
        } catch (RejectedExecutionException exception) {
            Log.w("PlaybackCtrl", "ioExecutor rejected after release", exception);
        }
    }

    /**
     * Picks a random live state that is not in recent history and records it, then picks a
     * separate random live state for the id; the snapshot is built as a speech intent and copied
     * with that id.
     */
    public final ScopeContext buildSnapshot() {
        Set liveStates = this.packManager.listAvailableStates();
        Set recentStates = CollectionUtils3.toSet(this.history);
        PelsaRenCore core = this.settings;
        String state = PelsaRenCore.pickRandomExcluding(core, liveStates, recentStates);
        rememberState(state);
        String digitId = PelsaRenCore.pickRandomElement(core, liveStates);
        d10.o(state, "state");
        return ScopeContext.copy(new ScopeContext(state, 15000L,
                null, UtteranceSource2.SPEECH, UtteranceCategory.SPEECH, 85, false, null, null, 1814),
                null, digitId, 0, false, null, 2031);
    }

    /**
     * Idle ticks run only outside local mode and only without a live P3 session, which cancels
     * them instead. The first tick is scheduled with delay 4000 and a fresh token, and a second
     * call while already scheduled changes nothing.
     */
    public final void scheduleIdle() {
        if (this.dataDir != null) {
            return;
        }
        this.stateMachine.getClass();
        P3 session = P3.INSTANCE;
        if (P3.isActive()) {
            this.sequencer.cancel();
            return;
        }
        Presenter playbackSequencer = this.sequencer;
        if (!playbackSequencer.scheduled) {
            playbackSequencer.scheduled = true;
            playbackSequencer.fired = false;
            playbackSequencer.scheduleTick(playbackSequencer.tickToken += 1L, 4000L);
        }
    }

    /**
     * Replaces idle ticks with the test loop outside local mode. The queue is rebuilt as an
     * ordered list from the animation controller's finishedAction supplier; an empty queue leaves
     * the loop stopped, otherwise the first step is posted at once with a new token. A second call
     * while playing does nothing.
     */
    public final void startTestLoop() {
        if (this.dataDir != null) {
            return;
        }
        this.sequencer.cancel();
        AnimationController animationDirector = this.idleTimer;
        if (!animationDirector.playing) {
            animationDirector.playing = true;
            List animationNames = AnimationController.ANIMATION_NAMES;
            ArrayList moments = AudioSessionFactory.toOrderedList((Set) animationDirector.finishedAction.invoke());
            animationDirector.queue = moments;
            animationDirector.index = 0;
            moments.size();
            Objects.toString(animationDirector.queue);
            if (animationDirector.queue.isEmpty()) {
                animationDirector.playing = false;
            } else {
                long token = animationDirector.lastTime += 1L;
                animationDirector.handler.postDelayed(new ScheduledTask(animationDirector, token, 0), 0L);
            }
        }
    }

    /**
     * Local mode just reports the engine's active state to caller. Otherwise candidates are
     * trimmed, empty entries dropped and duplicates removed, falling back to base.state when
     * nothing remains. PackEnsureTask then runs on the main thread (kind 1) while coroutine work
     * is busy, or on the io thread (kind 2).
     */
    public final void resolveAndPlay(ScopeContext base, List<String> candidates,
                                     SingleArgCallback caller) {
        List allowedList;
        if (this.dataDir != null) {
            if (caller != null) {
                caller.invoke(this.packManager.activeStateName());
                return;
            }
            return;
        }
        Iterable<String> itr = candidates != null ? candidates : new ArrayList<String>();
        ArrayList<String> items = new ArrayList<>(bv.x1(itr));
        for (String s : itr) {
            items.add(StringUtils.trim(s).toString());
        }
        // Example: [" idle", "", "idle ", "wave"] becomes [idle, wave].
        List<String> filtered = new ArrayList<>();
        for (String item : items) {
            if (item.length() <= 0) {
                continue;
            }
            filtered.add(item);
        }
        allowedList = (List) CollectionUtils3.distinct(filtered);
        if (allowedList.isEmpty()) {
            allowedList = s21.m0(base.state);
        }
        if (CoroutineStatus.isBusy()) {
            this.postToMain(new PackEnsureTask(this, allowedList, base, caller, 1));
            return;
        }
        this.runOnIo(new PackEnsureTask(this, allowedList, base, caller, 2));
    }
}
