package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The frame-ocean director loop of a PlaybackController. A tick (ScheduledTask) asks the director
 * for the next state (VoiceTurnTask on the executor); the answer comes back as a TaskRunnable2
 * tick that plays or prefetches and schedules the next tick. Every tick carries a token: ticks of
 * an older token, or after cancel, do nothing.
 */
public final class Presenter {
    public static final AudioSessionFactory z = PlaybackController.DEFAULT_OPTIONS;
    /** The states played lately, across presenters (newest last, at most 8). */
    public static final StateLog recentStates = new StateLog();

    public final xq0 excludedSupplier;
    public final xq0 preferredSupplier;
    public final xq0 clientSupplier;
    public final xq0 sessionKeySupplier;
    public final xq0 flagSupplier;
    public final xq0 snapshotSupplier;
    public final SingleArgCallback motionSink;
    public final TwoArgFunction motionSender;
    public final ir0 prefetchSink;
    public final SingleArgCallback durationLookup;
    public ButtonClickHandler clickHandler;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Timing timing = new Timing();
    public final AudioRouteRepo routeRepo = new AudioRouteRepo();
    public final ArrayDeque<String> recent = recentStates.entries;
    /** When each tracked state was last queued (sent) and last played (spoken). */
    public final LinkedHashMap<String, Long> localSent = new LinkedHashMap<>();
    public final LinkedHashMap<String, Long> lastQueuedAt = localSent;
    public final LinkedHashMap<String, Long> localSpoken = new LinkedHashMap<>();
    public final LinkedHashMap<String, Long> lastPlayedAt = localSpoken;

    public boolean enabled = true;
    public boolean busy;
    public boolean active;
    public boolean stopped;
    public boolean scheduled;
    public boolean fired;
    public boolean idleForced;
    public boolean attached;
    public long tickToken;
    public long activeToken;
    public long generation;
    public long delayMs = 12000L;
    public long nextDeadline;
    public Object pendingTarget;
    public String channelId;
    public String resolvedState;
    public WeakReference<PlaybackDirectorClient> clientRef = new WeakReference<>(null);
    public WeakReference<String> keyRef = new WeakReference<>(null);
    public String currentSource;
    public String currentSubState;
    public String currentClip;
    public long currentSince;

    public Presenter(Finishable availableStates, SingleArgCallback motionSink, TwoArgFunction motionSender, xq0 clientSupplier,
            xq0 sessionKeySupplier, xq0 flagSupplier, xq0 snapshotSupplier, Finishable visibleStates,
            SingleArgCallback prefetchSink, SingleArgCallback durationLookup) {
        this.excludedSupplier = availableStates::invoke;
        this.motionSink = motionSink;
        this.motionSender = motionSender;
        this.clientSupplier = clientSupplier;
        this.sessionKeySupplier = sessionKeySupplier;
        this.flagSupplier = flagSupplier;
        this.snapshotSupplier = snapshotSupplier;
        this.preferredSupplier = visibleStates::invoke;
        this.prefetchSink = prefetchSink::invoke;
        this.durationLookup = durationLookup;
    }

    /** Schedules the tick of token after delay; it becomes the only live token. */
    public final void scheduleTick(long token, long delay) {
        if (stopped) return;
        active = true;
        attached = true;
        activeToken = token;
        generation = token;
        PlaybackDirectorClient client = (PlaybackDirectorClient) clientSupplier.b();
        String key = (String) sessionKeySupplier.b();
        clientRef = new WeakReference<>(client);
        keyRef = new WeakReference<>(key);
        channelId = key;
        handler.postDelayed(new ScheduledTask(this, token, 2), Math.max(0L, delay));
    }

    /** The turn of token waits (busy flag set): it is asked again after delay. */
    public final void b(long token, long delay) {
        scheduleTick(token, delay);
    }

    /** Moves toward target: a new token ticks after delay. */
    public final void schedule(Object target, long delay) {
        pendingTarget = target;
        delayMs = delay;
        scheduled = true;
        fired = false;
        scheduleTick(++tickToken, delay);
    }

    /** Stops the loop: queued ticks of the old token do nothing. */
    public final void cancel() {
        active = false;
        attached = false;
        scheduled = false;
        idleForced = false;
        tickToken++;
        activeToken = tickToken;
        generation = tickToken;
    }

    /** Random delays between ticks. */
    public static final class Timing {
        private final Random random = new Random();

        /** A delay in [min, maxExclusive). */
        public final long nextDelay(long min, long maxExclusive) {
            if (maxExclusive <= min) return min;
            return min + (long) (random.nextDouble() * (maxExclusive - min));
        }
    }

    /** The states played lately, newest last. */
    public static final class StateLog {
        public final ArrayDeque<String> entries = new ArrayDeque<>();

        public final synchronized void record(String state) {
            if (state == null) return;
            entries.addLast(state);
            while (entries.size() > 8) entries.removeFirst();
        }
    }
}
