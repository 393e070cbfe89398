/*
 * Runs one radio listening session. RadioPlaybackState decides the phase and returns lists of
 * actions, and processActions turns them into effects: fetch jobs in the coroutine scope, a
 * TtsStreamPlayer for each segment held by the tracker, pause, resume and stop, and analytics
 * events. Each batch ends in refresh, which maps the phase to a background-music state and holds
 * focus and the foreground service while active. In GOODNIGHT, refresh posts a delayed stop
 * instead. close tears everything down at most once, guarded by the stopped flag, and sends a
 * radio_episode_end event. The static current field points at the live controller.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.radio.RadioController$noisyReceiver$1;
import com.lorlenix.pelsaren.radio.RadioPlaybackService;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class RadioController {
    /**
     * Time zone for the one-time night check in the constructor.
     */
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /**
     * Application context, used to start and stop RadioPlaybackService, to unregister the noisy
     * receiver and as the analytics context.
     */
    public final Context appContext;
    /**
     * A random UUID per controller, sent as the client id on every analytics event from close and
     * sendEvent.
     */
    public final String clientId;
    /**
     * The phase machine; most of its methods return action lists that only take effect when passed
     * to processActions.
     */
    public final RadioPlaybackState playbackState;
    /** The radio's time source (elapsed ms), the one its playback state runs on. */
    public final Finishable clock;
    /**
     * Main-looper handler: it delivers audio-focus changes and runs the posted stopRunnable.
     */
    public final Handler mainHandler;
    /**
     * Built from a supervisor job plus the Main dispatcher; fetch jobs launch here and close
     * cancels the whole scope.
     */
    public final CoroutineScope scope;
    public final RadioApiClient apiClient;
    /**
     * Holds the current segment's TtsStreamPlayer in its player field and reports its position;
     * release drops that player.
     */
    public final PlaybackPositionTracker segmentLoader;
    /**
     * Background music player; refresh hands it an audio state, and close disables it for good.
     */
    public final RadioMusicPlayer scheduler;
    public final RadioStopTask stopRunnable;
    /**
     * Exclusive-gain focus request shared by acquirePlayback, resume and close, so all three
     * request or abandon the same request.
     */
    public final AudioFocusRequest focusRequest;
    public final AudioManager audioManager;
    public final RadioController$noisyReceiver$1 noisyReceiver;
    public final PostCallbackListener focusListener;
    public final DelayedTask timeoutRunnable;
    public final PlaybackStateHolder segmentListener;
    /**
     * Callbacks invoked at the end of every refresh, including the one close makes.
     */
    public final ArrayList listeners;
    /**
     * Fetch jobs launched by processActions. They are cancelled in close and on the first refresh
     * in GOODNIGHT, each time over a copy, so the set may change while jobs are cancelled.
     */
    public final LinkedHashSet activeJobs;
    /**
     * Fixed at construction: a session that starts at 19:59 keeps the day mood after 20:00.
     */
    public final boolean isNightTime;
    /**
     * Always true, so refresh always derives a mood-based audio state rather than leaving
     * RadioOff.
     */
    public final boolean enabled = true;
    /**
     * Monotonic start time; close subtracts it to get the episode duration.
     */
    public final long startTimeMs;

    /**
     * Last non-blank segment title seen in a PlayAction; empty until the first one.
     */
    public String sourceName;
    /**
     * Set once by close. After that, close returns at once, processActions ignores everything and
     * refresh only logs and notifies.
     */
    public boolean stopped;
    /**
     * True from the first acquirePlayback until close or the first GOODNIGHT refresh. It stops
     * repeated focus requests and decides whether refresh restarts the service.
     */
    public boolean focusHeld;
    /**
     * Last phase summary built by refresh, replaced only when the text changes.
     */
    public String lastStateLog;
    public boolean resumeOnNextEntry;

    /**
     * The live controller. close clears it only if it still points at this instance, so a newer
     * controller is not lost.
     */
    public static RadioController current;

    /**
     * Only builds objects: no focus is requested and no service is started here; acquirePlayback
     * and refresh do that later.
     */
    public RadioController(Context context) {
        this.appContext = context.getApplicationContext();
        this.clientId = IdUtils.randomUuidString("toString(...)");
        LocalTime now = LocalTime.now(ZONE);
        // Night covers 20:00 to 05:59 in the service time zone.
        this.isNightTime = now.getHour() >= 20 || now.getHour() < 6;
        this.playbackState = new RadioPlaybackState();
        this.clock = this.playbackState.clock;
        sourceName = "";
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        JobSupport job = KotlinUtils.supervisorJob();
        CoroutineDispatcherBase defaultDispatcher = Dispatchers.DEFAULT;
        this.scope = KotlinSupport.createScope(job.combineWith(Dispatchers.Main));
        Object apiCompanion = RadioApiClient.HTTP_CLIENT;
        ServerEnvironment[] environments = ServerEnvironment.$VALUES;
        // Whitespace and then trailing slashes are trimmed from the base URL, so "host/" and
        // "host" give the same client.
        String apiUrl = StringUtils.trimEnd(StringUtils.trim("https://backend.example").toString(), '/');
        this.apiClient = new RadioApiClient(apiUrl);
        Object trackerCompanion = PlaybackPositionTracker.sharedClient;
        String trackerUrl = StringUtils.trimEnd(StringUtils.trim("https://backend.example").toString(), '/');
        // The tracker reports back through this dispatcher, which is bound to this controller.
        ActionDispatcher dispatcher = new ActionDispatcher(7, this);
        this.segmentLoader = new PlaybackPositionTracker(trackerUrl, dispatcher);
        Object playerCompanion = RadioMusicPlayer.sharedClient;
        this.scheduler = new RadioMusicPlayer(this.appContext);
        this.audioManager = this.appContext.getSystemService(AudioManager.class);
        this.listeners = new ArrayList<>();
        // elapsedRealtime keeps counting across wall-clock changes and deep sleep, so the duration
        // close reports is not skewed by clock edits.
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.activeJobs = new LinkedHashSet<>();
        // Posted by refresh on entering GOODNIGHT; acquirePlayback and close remove it.
        this.stopRunnable = new RadioStopTask(this, 0);
        // Exclusive gain with media usage and speech content. Because WillPauseWhenDucked is
        // false, the system may duck volume itself, and focus changes go to AudioFocusHandler on
        // the main handler.
        this.focusRequest = new AudioFocusRequest.Builder(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(1).build())
                .setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(new AudioFocusHandler(this), this.mainHandler).build();
        this.noisyReceiver = new RadioController$noisyReceiver$1(this);
        this.focusListener = new PostCallbackListener(this);
        // Only removed in close here, so it cannot fire after teardown.
        this.timeoutRunnable = new DelayedTask(21, this);
        // Handed to every new TtsStreamPlayer that processActions creates.
        this.segmentListener = new PlaybackStateHolder(this);
    }

    /**
     * Safe to call repeatedly: only the first call runs, because stopped is checked first and set
     * before any further cleanup.
     */
    public final void close(String reason) {
        Context app = this.appContext;
        if (stopped) {
            return;
        }
        PlaybackPositionTracker tracker = this.segmentLoader;
        // The position is read while the tracker still holds its player, before tracker.release()
        // below.
        reportAudible(tracker.getPositionMs());
        RadioPlaybackState state = this.playbackState;
        RadioState phase = state.state;
        RadioState stoppedPhase = RadioState.STOPPED;
        // Forces STOPPED and drops any pending segment unless the state is already stopped.
        if (phase != stoppedPhase) {
            state.state = stoppedPhase;
            state.pendingSegment = null;
            KotlinUtils.listOf(StopAudio.INSTANCE);
        }
        // From here, processActions ignores every action, including any a cancelled job might
        // still deliver.
        stopped = true;
        tracker.release();
        RadioMusicPlayer player = this.scheduler;
        // Runs once per player: the pending posted task is removed, the player is released and
        // shutdownNow interrupts any running executor work.
        if (!player.disabled) {
            player.disabled = true;
            TaggedRunnable pending = player.pendingTask;
            if (pending != null) {
                player.handler.removeCallbacks(pending);
            }
            player.pendingTask = null;
            player.releasePlayer();
            player.executor.shutdownNow();
        }
        for (JobSupport job : (List<JobSupport>) CollectionUtils.toList(this.activeJobs)) {
            job.cancel((CancellationException) null);
        }
        Handler handler = this.mainHandler;
        // Both posted runnables are removed, so neither runs against a closed controller.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(stopRunnable);
        this.focusHeld = false;
        try {
            // unregisterReceiver throws if the receiver isn't registered; the failure is
            // swallowed, so close completes either way.
            app.unregisterReceiver(noisyReceiver);
        } catch (Throwable e) {
            KotlinUtils.createFailure(e);
        }
        String userId = SessionTracker.currentUserId;
        SessionTracker.listeners.remove(focusListener);
        this.audioManager.abandonAudioFocusRequest(focusRequest);
        // Example: started at 10000 ms and closed at 190000 ms, so elapsed is 180000 ms.
        long elapsed = SystemClock.elapsedRealtime() - startTimeMs;
        int groupCount = state.completedGroups;
        Long elapsedBoxed = elapsed;
        Integer groupCountBoxed = groupCount;
        // Each of the three mask tests evaluates to zero, so duration, reason and group count are
        // all sent as given.
        Long duration = (~0x88 & 8) != 0 ? null : elapsedBoxed;
        String reasonValue = (~0x88 & 0x80) != 0 ? null : reason;
        Integer groups = (0x40000 & 0x3bffff) != 0 ? null : groupCountBoxed;
        PelsaRenCore core = PelsaRenCore.analyticsAnchor;
        AnalyticsSource analyticsSource = AnalyticsSource.PRODUCT;
        String id = this.clientId;
        PelsaRenCore.sendAnalyticsEvent(core, app, analyticsSource, "radio_episode_end",
                new AnalyticsProps(null, null, null, duration, null, null, null, reasonValue, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, id, null, null, null, null, null, null, null, groups,
                null, null, null), null, 16);
        // The scope is cancelled after the individual jobs, which were already cancelled above.
        KotlinSupport.cancelScope(scope);
        if (current == this) {
            current = null;
        }
        // refresh still runs after the stop: with stopped true it skips the audio work but logs,
        // notifies listeners and may restart the service for a different current controller.
        app.stopService(new Intent(app, RadioPlaybackService.class));
        refresh();
    }

    /**
     * Always removes a pending goodnight stop first, even when focus is already held. Only the
     * first call since focus was released requests focus and starts the foreground service.
     */
    public final void acquirePlayback() {
        mainHandler.removeCallbacks(stopRunnable);
        if (this.focusHeld) {
            return;
        }
        this.focusHeld = true;
        audioManager.requestAudioFocus(focusRequest);
        Context app = this.appContext;
        try {
            // startForegroundService can throw, for example when the app may not start a
            // foreground service from the background; that failure is dropped and focusHeld stays
            // true.
            ContextCompat.startForegroundService(app, new Intent(app, RadioPlaybackService.class));
        } catch (Throwable e) {
            KotlinUtils.createFailure(e);
        }
    }

    public final void refresh() {
        RadioPlaybackState state = this.playbackState;
        Segment segment = state.currentItem;
        RadioState phase = state.state;
        RadioLinger fadeState = null;
        RadioSlot slot = segment != null ? segment.slot : null;
        int topics = state.skipCount;
        String source = segment != null ? segment.source : null;
        Boolean continuable = segment != null ? Boolean.valueOf(segment.endsGroup) : null;
        SleepTimer timer = state.mode;
        // Example: "phase=PLAYING slot=… topics=2 source=… continuable=true timer=OFF". Nulls
        // print as "null" when there is no current segment.
        String log = "phase=" + phase + " slot=" + slot + " topics=" + topics + " source=" + source + " continuable=" + continuable + " timer="
                + timer;
        if (!KotlinSupport.areEqual(log, lastStateLog)) {
            lastStateLog = log;
        }
        if (!this.stopped) {
            RadioState currentPhase = state.state;
            Segment currentSegment = state.currentItem;
            RadioAudioState audioState = RadioOff.INSTANCE;
            if (enabled) {
                String mood;
                // A bedtime topic on the current segment overrides the time-of-day mood.
                if (KotlinSupport.areEqual(currentSegment != null ? currentSegment.topicKind : null, "bedtime")) {
                    mood = "bedtime";
                } else {
                    mood = this.isNightTime ? "night" : "day";
                }
                boolean bedtime = KotlinSupport.areEqual(mood, "bedtime");
                // The switch keys on RadioState ordinals, so reordering or inserting constants in
                // RadioState silently changes which audio state each phase gets. Ordinals 9 and 10
                // keep RadioOff.INSTANCE, and any ordinal above 10 throws.
                switch (currentPhase.ordinal()) {
                    case 0:
                    case 3:
                        audioState = new RadioPlaying(mood, false);
                        break;
                    case 1:
                    case 2:
                        audioState = new RadioPlaying(mood, true);
                        break;
                    case 4:
                        audioState = RadioPaused.INSTANCE;
                        break;
                    case 5:
                    case 7:
                    case 8:
                        {
                            RadioLinger normal;
                            if (bedtime) {
                                // RadioLinger takes fadeInMs then holdMs: bedtime gets no fade and
                                // a 10000 ms hold, other moods a 180000 ms fade and a 5000 ms
                                // hold.
                                normal = new RadioLinger(0L, 10000L, mood);
                            } else {
                                normal = new RadioLinger(180000L, 5000L, mood);
                            }
                            audioState = normal;
                            break;
                        }
                    case 6:
                        {
                            audioState = new RadioLinger(0L, bedtime ? 10000L : 5000L, mood);
                            break;
                        }
                    case 9:
                    case 10:
                        break;
                    default:
                        throw new UnexpectedBranchException();
                }
            }
            HttpClient client = RadioMusicPlayer.sharedClient;
            // Called on every refresh that isn't stopped, even if the audio state hasn't changed.
            this.scheduler.transitionTo(audioState, false);
            RadioState newPhase = state.state;
            if (newPhase == RadioState.GOODNIGHT) {
                // focusHeld is cleared here, so only the first refresh in GOODNIGHT posts the
                // stop. A later acquirePlayback removes that pending stop. With fadeInMs 0 and
                // holdMs 10000 the stop runs 11500 ms later; states other than RadioLinger
                // stop at once.
                if (this.focusHeld) {
                    this.focusHeld = false;
                    for (JobSupport job : (List<JobSupport>) CollectionUtils.toList(activeJobs)) {
                        job.cancel((CancellationException) null);
                    }
                    if (audioState instanceof RadioLinger) {
                        fadeState = (RadioLinger) audioState;
                    }
                    // Stop only after the goodnight audio has had time to finish.
                    long delay = fadeState != null ? fadeState.fadeInMs + 1000L + fadeState.holdMs + 500L : 0L;
                    this.mainHandler.postDelayed(this.stopRunnable, delay);
                }
            } else if (newPhase == RadioState.PREPARING || newPhase == RadioState.PLAYING || newPhase == RadioState.INTERMISSION) {
                acquirePlayback();
            }
        }
        // Iterates over a copy, so a listener may add or remove listeners while it is invoked.
        for (Finishable listener : (List<Finishable>) CollectionUtils.toList(listeners)) {
            listener.invoke();
        }
        Context app = this.appContext;
        RadioController active = current;
        // Each refresh sends a plain start intent while the current controller holds playback;
        // start failures are dropped.
        if (active != null && active.focusHeld) {
            try {
                app.startService(new Intent(app, RadioPlaybackService.class));
            } catch (Throwable e) {
                KotlinUtils.createFailure(e);
            }
        }
    }

    /**
     * Turns a TrackEvent into props: group and index come from the segment's slot, along with
     * topic kind, reaction key, duration, stage and the client id.
     */
    public final AnalyticsProps buildEventData(TrackEvent trackEvent) {
        Segment segment = trackEvent.segment;
        String id = this.clientId;
        RadioSlot groupSlot;
        Integer group;
        if (segment != null && (groupSlot = segment.slot) != null) {
            group = groupSlot.group;
        } else {
            group = null;
        }
        RadioSlot indexSlot;
        Integer index;
        if (segment != null && (indexSlot = segment.slot) != null) {
            index = indexSlot.index;
        } else {
            index = null;
        }
        String kind = segment != null ? segment.topicKind : null;
        PlanMode reaction = trackEvent.reaction;
        String reactionKey = reaction != null ? reaction.key : null;
        String event = trackEvent.event;
        String reason = trackEvent.reason;
        Integer minutes;
        // For radio_sleep_timer: reason "30" gives minutes 30 and no reason; "group" gives no
        // minutes and reason "group"; "off" gives neither. Other events keep their reason and
        // never send minutes.
        if (reason != null) {
            minutes = NumberUtils.toIntOrNull(reason);
            if (minutes != null) {
                minutes.intValue();
                if (!KotlinSupport.areEqual(event, "radio_sleep_timer")) {
                    minutes = null;
                }
            } else {
                minutes = null;
            }
        } else {
            minutes = null;
        }
        Long duration = trackEvent.durationMs;
        String outcome = trackEvent.stage;
        String reasonValue = reason != null && (!KotlinSupport.areEqual(event, "radio_sleep_timer") || KotlinSupport.areEqual(reason, "group")) ? reason : null;
        return new AnalyticsProps(null, null, null, duration, null, null, null, reasonValue, null, null, outcome, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, id, group, index, kind, reactionKey, null, null, minutes,
                null, null, null, null, -1161, 4031487);
    }

    /**
     * Applies a listener reaction. Any pending prompt is cleared first. Ordinal 0 queues nothing,
     * ordinal 1 continues to the next slot, and ordinals 2 and 3 replan and reset the state. Every
     * accepted reaction also sends a radio_reaction event.
     */
    public final void onAction(PlanMode action) {
        RadioPlaybackState state = this.playbackState;
        int hadPrompt;
        if (action != PlanMode.NONE && state.pendingPrompt != null) {
            hadPrompt = 1;
        } else {
            hadPrompt = 0;
        }
        if (hadPrompt != 0) {
            state.clearPendingPrompt();
        }
        ArrayList list = new ArrayList<>();
        List actions = list;
        StopAudio stop = StopAudio.INSTANCE;
        if (hadPrompt != 0) {
            list.add(stop);
        }
        // Counts as playing in PLAYING, PAUSED and INTERMISSION; the replanning branch also
        // accepts PREPARING, GROUP_DONE and GOODNIGHT.
        boolean playing = ArrayUtils.listOf(new RadioState[]{RadioState.PLAYING, RadioState.PAUSED, RadioState.INTERMISSION}).contains(state.state);
        int ordinal = action.ordinal();
        EmptyList empty = EmptyList.INSTANCE;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2 || ordinal == 3) {
                    if (!playing && !ArrayUtils.listOf(new RadioState[]{RadioState.PREPARING, RadioState.GROUP_DONE, RadioState.GOODNIGHT}).contains(state.state)) {
                        actions = empty;
                        processActions(actions);
                        return;
                    }
                    PlanMode bedtimeStory = PlanMode.BEDTIME_STORY;
                    RadioState phase;
                    // The skip count restarts when entering or leaving bedtime mode, or after a
                    // group or the goodnight has ended.
                    if (action == bedtimeStory || state.bedtimeMode || (phase = state.state) == RadioState.GROUP_DONE || phase == RadioState.GOODNIGHT) {
                        state.skipCount = 0;
                    }
                    state.bedtimeMode = action == bedtimeStory;
                    state.bedtimePending = false;
                    if (playing) {
                        list.add(stop);
                    }
                    Segment segment = state.currentItem;
                    Want plan;
                    if (segment == null) {
                        RadioSlot slot = state.currentPlan.slot;
                        plan = new Want(slot, action, null);
                    } else {
                        RadioSlot slot = segment.slot;
                        // A bedtime story asked for during a non-bedtime segment jumps to the
                        // start of the next group: slot group 2, index 3 becomes RadioSlot(3, 0),
                        // carrying the segment id. Otherwise the plan targets slot.next().
                        if (action == bedtimeStory && !segment.bedtime) {
                            int nextGroup = slot.group + 1;
                            RadioSlot nextSlot = new RadioSlot(nextGroup, 0);
                            String segmentId = segment.id;
                            plan = new Want(nextSlot, action, segmentId);
                        } else {
                            RadioSlot nextSlot = slot.next();
                            plan = new Want(nextSlot, action, null);
                        }
                    }
                    state.currentPlan = plan;
                    // Replanning out of GOODNIGHT also turns the sleep timer off, so the new plan
                    // isn't cut short again.
                    if (state.state == RadioState.GOODNIGHT) {
                        state.mode = SleepTimer.OFF;
                    }
                    state.reset();
                }
            } else {
                if (!playing) {
                    actions = empty;
                    processActions(actions);
                    return;
                }
                Segment segment = state.currentItem;
                if (segment == null) {
                    actions = empty;
                    processActions(actions);
                    return;
                }
                RadioSlot nextSlot = segment.slot.next();
                PlanMode continuePlan = PlanMode.CONTINUE;
                state.currentPlan = new Want(nextSlot, continuePlan, null);
            }
            // Any ordinal above 3 reaches here without replanning and only reports the reaction.
            // Because the stop actions are listed first, the audible position is reported before
            // the reaction event.
            Segment reacted = state.currentItem;
            list.add(new TrackEvent("radio_reaction", reacted, action, null, null, null, 56));
            MutableCollectionUtils.addAll(state.playbackItems(), list);
        } else {
            actions = empty;
        }
        processActions(actions);
    }

    /**
     * Blocking: the music tracks of the radio home for this token. Any failure gives an empty list,
     * so the music player simply stays silent.
     */
    public final List<RadioMusicTrack> loadTopic(String token) {
        try {
            // Throwable is caught, so cancellation and interruption also yield the empty list.
            return (List<RadioMusicTrack>) this.apiClient.fetchHome(token).music;
        } catch (Throwable e) {
            return EmptyItems.INSTANCE;
        }
    }

    /** Brings the radio up to now (the clock's ms): an intermission that has run out ends. */
    public final void advanceTo(Object now) {
        // Example: with intermissionEndsAt 50000, a time of 49999 does nothing and 50000 ends it.
        // No other phase reacts.
        if (this.playbackState.state == RadioState.INTERMISSION && ((Number) now).longValue() >= this.playbackState.intermissionEndsAt) {
            processActions(this.playbackState.checkIntermission());
        }
    }

    /**
     * Reports how far the current segment was heard. Zero or negative positions, CLOSING, or no
     * current segment send nothing.
     */
    public final void reportAudible(long positionMs) {
        if (positionMs <= 0) {
            return;
        }
        if (this.playbackState.state == RadioState.CLOSING) {
            return;
        }
        Segment segment = this.playbackState.currentItem;
        if (segment == null) {
            return;
        }
        // Capped at one day: a position of 90000000 ms is sent as 86400000.
        TrackEvent event = new TrackEvent("radio_segment_audible", segment, null, KotlinSupport.coerceAtMost(positionMs, 86400000L), null, null, 52);
        this.sendEvent("radio_segment_audible", this.buildEventData(event));
    }

    /**
     * Executes actions in order; unknown action types are skipped. It runs refresh once at the
     * end, even for an empty list, so early returns elsewhere still refresh the state.
     */
    public final void processActions(List actions) {
        if (this.stopped) {
            return;
        }
        for (OverlayAction action : (List<OverlayAction>) actions) {
            boolean isFetch = action instanceof FetchRequest;
            TtsStreamPlayer reused = null;
            if (isFetch) {
                FetchRequest request = (FetchRequest) action;
                // Each fetch runs as its own job in the scope; the completion callback receives
                // the job, and close can cancel it through activeJobs.
                JobSupport job = KotlinSupport.launch(this.scope, null, 0, new WorkDispatcher(request, this, null), 3);
                this.activeJobs.add(job);
                job.invokeOnCompletion(false, true, new TaskCallback(this, 8, job));
                continue;
            }
            if (action instanceof PlayAction) {
                PlayAction play = (PlayAction) action;
                if (play.segment.title != null && !StringUtils.isBlank(play.segment.title)) {
                    this.sourceName = play.segment.title;
                }
                PlaybackPositionTracker tracker = this.segmentLoader;
                Segment segment = play.segment;
                PlaybackStateHolder listener = this.segmentListener;
                TtsStreamPlayer streamingPlayer = tracker.player;
                if (streamingPlayer != null) {
                    // A player for the same segment that errored while fetching and isn't closed
                    // is revived in place: its flags are cleared, it is unpaused and reconnected,
                    // and no new player is built.
                    if (KotlinSupport.areEqual(streamingPlayer.segment.id, segment.id) && !streamingPlayer.closed && streamingPlayer.errored && streamingPlayer.fetching) {
                        streamingPlayer.fetching = false;
                        streamingPlayer.errored = false;
                        streamingPlayer.ended = false;
                        streamingPlayer.retries = 0;
                        streamingPlayer.setPaused(false);
                        streamingPlayer.connect();
                        reused = streamingPlayer;
                    }
                    if (reused != null) {
                        continue;
                    }
                }
                // Otherwise the old player is released before the new one is connected and
                // installed, so at most one player is held.
                tracker.release();
                TtsStreamPlayer chunkAudioPlayer = new TtsStreamPlayer(tracker, segment, listener);
                chunkAudioPlayer.connect();
                tracker.player = chunkAudioPlayer;
                continue;
            }
            if (KotlinSupport.areEqual(action, PauseAudioCommand.instance)) {
                TtsStreamPlayer player = this.segmentLoader.player;
                if (player != null) {
                    player.setPaused(true);
                }
                continue;
            }
            if (KotlinSupport.areEqual(action, ResumeAudio.INSTANCE)) {
                TtsStreamPlayer player = this.segmentLoader.player;
                if (player != null) {
                    player.setPaused(false);
                }
                continue;
            }
            if (KotlinSupport.areEqual(action, StopAudio.INSTANCE)) {
                // Same order as close: the audible position is reported before the player is
                // released.
                this.reportAudible(this.segmentLoader.getPositionMs());
                this.segmentLoader.release();
                continue;
            }
            if (action instanceof TrackEvent) {
                TrackEvent trackEvent = (TrackEvent) action;
                this.sendEvent(trackEvent.event, this.buildEventData(trackEvent));
            }
        }
        this.refresh();
    }

    /**
     * Restarts playback from the current item when the phase is active: the phase is forced to
     * PLAYING and advanceQueue's actions are queued, with StopAudio appended after them.
     */
    public final void reconcilePlayback() {
        RadioPlaybackState state = this.playbackState;
        RadioState[] phases = new RadioState[3];
        RadioState playing = phases[0] = RadioState.PLAYING;
        phases[1] = RadioState.PAUSED;
        phases[2] = RadioState.INTERMISSION;
        boolean active = ArrayUtils.listOf(phases).contains(state.state);
        List actions = EmptyList.INSTANCE;
        if (active) {
            Segment currentItem = state.currentItem;
            if (currentItem != null) {
                state.state = playing;
                Collection stop = (Collection) KotlinUtils.listOf(StopAudio.INSTANCE);
                actions = CollectionUtils.plus((Iterable) RadioPlaybackState.advanceQueue(state, currentItem, false, 6), stop);
            }
        }
        this.processActions(actions);
    }

    /**
     * Works as a toggle: any phase other than PAUSED is paused, and PAUSED resumes. Focus is
     * requested again only when resuming.
     */
    public final void resume() {
        RadioPlaybackState state = this.playbackState;
        RadioState phase = state.state;
        RadioState paused = RadioState.PAUSED;
        if (phase == paused) {
            this.audioManager.requestAudioFocus(this.focusRequest);
        }
        RadioState currentPhase = state.state;
        List actions;
        if (currentPhase == paused) {
            actions = EmptyList.INSTANCE;
            if (currentPhase == paused) {
                Number pauseRemaining = state.pauseRemaining;
                if (pauseRemaining != null) {
                    long remainingMs = pauseRemaining.longValue();
                    state.pauseRemaining = null;
                    // Example: 4000 ms of intermission left and a clock at 120000 gives a new end
                    // of 124000.
                    state.intermissionEndsAt = ((Number) state.clock.invoke()).longValue() + remainingMs;
                    state.state = RadioState.INTERMISSION;
                    actions = state.checkIntermission();
                } else if (state.currentItem != null) {
                    state.state = RadioState.PLAYING;
                    actions = KotlinUtils.listOf(ResumeAudio.INSTANCE);
                }
            }
        } else {
            actions = state.pause();
        }
        this.processActions(actions);
    }

    /**
     * Sends props unchanged except the client id slot, which always becomes this controller's
     * clientId.
     */
    public final void sendEvent(String event, AnalyticsProps props) {
        PelsaRenCore core = PelsaRenCore.analyticsAnchor;
        Context app = this.appContext;
        AnalyticsSource analyticsSource = AnalyticsSource.PRODUCT;
        String id = this.clientId;
        // The locals below are read by constructor position (the copy keeps every slot).
        String screen = props.gameId;
        String action = props.matchId;
        String result = props.playVisitId;
        Long durationMs = props.durationMs;
        String stage = props.errorCode;
        String origin = props.permission;
        String mode = props.outcome;
        String reason = props.reason;
        String source = props.source;
        Long speechAttemptId = props.latencyMs;
        String outcome = props.stage;
        String turnId = props.speechAttemptId;
        String transport = props.turnId;
        String uploadMode = props.transport;
        String errorCode = props.uploadMode;
        Long audioDurationMs = props.audioDurationMs;
        Integer sileroSpeechWindows = props.sileroSpeechWindows;
        Float sileroSpeechRatio = props.sileroSpeechRatio;
        Double sileroPeakRms = props.sileroPeakRms;
        Boolean sileroRelaxed = props.sileroRelaxed;
        Integer sileroMinWindows = props.sileroMinWindows;
        Float sileroThreshold = props.sileroMinRatio;
        Integer affectionScore = props.affectionDelta;
        Integer cooldownSec = props.affectionScore;
        Integer retryCount = props.cooldownSec;
        Boolean guarded = props.guarded;
        String commerceFlowId = props.commerceFlowId;
        String commerceProductId = props.commerceProductId;
        String commerceOutfitId = props.commerceOutfitId;
        String commerceOrderId = props.commerceOrderId;
        String commercePaymentId = props.commercePaymentId;
        String commerceEnvironment = props.commerceEnvironment;
        String commerceScope = props.commerceScope;
        String backendTarget = props.backendTarget;
        String paymentChannel = props.paymentChannel;
        Integer amountFen = props.amountFen;
        String itemKind = props.itemKind;
        Boolean purchaseAvailable = props.purchaseAvailable;
        String outfitId = props.outfitId;
        String releaseId = props.releaseId;
        String wardrobeEnvironment = props.wardrobeEnvironment;
        String campaignId = props.campaignId;
        Integer radioGroup = props.radioGroupIndex;
        Integer radioIndex = props.radioSegmentIndex;
        String radioTopicKind = props.radioTopicKind;
        String radioReaction = props.radioReaction;
        String radioTheme = props.radioTheme;
        String radioSubtitleKind = props.radioSubtitleKind;
        Integer radioMinutes = props.radioMinutes;
        Integer radioGroups = props.radioGroups;
        String variant = props.feedVisitId;
        Long valueMs = props.lifePostId;
        Integer value = props.mediaIndex;
        // Arguments follow the constructor's positional order, so a swapped pair here sends a
        // value under the wrong analytics key.
        PelsaRenCore.sendAnalyticsEvent(core, app, analyticsSource, event,
                new AnalyticsProps(screen, action, result, durationMs, stage, origin, mode, reason, source, speechAttemptId, outcome, turnId,
                transport, uploadMode, errorCode, audioDurationMs, sileroSpeechWindows, sileroSpeechRatio, sileroPeakRms, sileroRelaxed,
                sileroMinWindows, sileroThreshold, affectionScore, cooldownSec, retryCount, guarded, commerceFlowId, commerceProductId,
                commerceOutfitId, commerceOrderId, commercePaymentId, commerceEnvironment, commerceScope, backendTarget, paymentChannel,
                amountFen, itemKind, purchaseAvailable, outfitId, releaseId, wardrobeEnvironment, campaignId, id, radioGroup, radioIndex,
                radioTopicKind, radioReaction, radioTheme, radioSubtitleKind, radioMinutes, radioGroups, variant, valueMs, value), null, 16);
    }
}
