/*
 * Holds process-wide static state for the companion overlay and the calls that drive it. Commands
 * reach CompanionOverlayService as Intents carrying an action string sent by startService on
 * appContext, or, when serviceHolder is set, directly on the service's main handler. A single
 * PlaybackController session is created and dropped under lock. Leaving the app arms showPending
 * and a delay deadline and posts refreshRunnable to check later, while showOverlay consumes the
 * pending flag once. init must run before any method that reads appContext.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OverlayController {
    /**
     * Copy-on-write list, so setState can iterate while listeners are added or removed on other
     * threads.
     */
    public static final CopyOnWriteArrayList<PlaybackListener2> listeners = new CopyOnWriteArrayList<>();
    /**
     * When set, showOverlay and stopPlaying reach the service directly; when null, showOverlay
     * falls back to an Intent and stopPlaying does nothing.
     */
    public static volatile AudioFocusController2 serviceHolder;

    /**
     * Guarded by lock together with sessionStopping; start creates it only when it is null, and
     * stopSession clears it.
     */
    public static PlaybackController session;
    public static boolean sessionStopping;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Object lock = new Object();
    /**
     * Set by init; every Intent built here and the start call use it, so it must be set first.
     */
    public static Context appContext;
    public static volatile VoiceCallState state =
            new VoiceCallState(false, false, false, false);
    /**
     * Starts true; showOverlay clears it on its first call, and onUserLeave sets it again.
     */
    public static volatile boolean showPending = true;
    public static volatile boolean overlayVisible;
    public static volatile boolean paused;
    public static volatile boolean stateChanging;
    public static volatile WeakReference<Activity> foregroundActivityRef;
    public static volatile boolean delayScheduled;
    /**
     * An uptimeMillis value; it pairs with delayScheduled and is reset to 0 when the delay is
     * cancelled.
     */
    public static long delayDeadline;
    /** Set while the companion overlay service is alive (CompanionOverlayService onCreate/onDestroy). */
    public static volatile boolean running;
    public static volatile boolean isRunning;
    /** Set while the companion is speaking (CompanionOverlayService.applyState). */
    public static volatile boolean isPlaying;
    /** The live overlay services; empty when no overlay is up. */
    public static final CopyOnWriteArrayList<CompanionOverlayService> overlayStack = new CopyOnWriteArrayList<>();
    /** One leave hint to skip (e.g. when the app itself opens another app's screen). */
    public static volatile boolean ignoreNextLeaveHint;
    /** A game launched from the app; until gameLaunchDeadline the leave hint is not the user leaving. */
    public static volatile boolean gameLaunchPending;
    public static volatile long gameLaunchDeadline;
    public static final Handler handler = mainHandler;
    /**
     * Clears gameLaunchPending when it runs; hasLaunchTimedOut removes it from the handler once
     * the deadline has passed.
     */
    public static final Runnable launchTimeoutRunnable = () -> gameLaunchPending = false;
    /** How long after the user leaves the app the overlay is shown even if the app still looks foreground. */
    private static final long LEAVE_DELAY_MS = 3000L;


    public static final AppLifecycleTracker callbacks = new AppLifecycleTracker();
    /**
     * Posted by scheduleRefresh and removed by cancelScheduledDelay.
     */
    public static final BackgroundTask refreshRunnable = new BackgroundTask(4);

    /**
     * Listeners are notified only when the new state differs by equality from the current one,
     * e.g. setting an equal VoiceCallState twice notifies once.
     */
    public static void setState(VoiceCallState next) {
        if (Intrinsics.areEqual(next, state)) return;
        state = next;
        for (PlaybackListener2 listener : listeners) {
            listener.onFinished();
        }
    }

    /**
     * Only the "xiaonuan" companion keeps a session; any other selection stops the existing one
     * and returns. The lock ensures a single session, and attachAsync runs after the lock is
     * released.
     */
    public static void start() {
        WardrobeHost.instance.initialize(appContext);
        String game = ActivityUtilsKt.selectedCompanionId(appContext);
        if (!"xiaonuan".equals(game)) {
            stopSession();
            return;
        }
        PlaybackController controller;
        synchronized (lock) {
            if (session != null) return;
            controller = new PlaybackController(appContext);
            session = controller;
            sessionStopping = false;
        }
        controller.attachAsync(new CapsStateHandler(controller, 5));
    }

    /**
     * Returns false when no top package is found and true when it is this app's own package;
     * otherwise the result rests on the StringUtils.F0 checks and ForegroundApps.isSystemPackage.
     * Lowercasing uses Locale.ROOT so the result does not depend on the device locale.
     */
    public static boolean isSystemForeground() {
        String top = ForegroundApps.topPackage(appContext,
                ArraysUtils.setOf(appContext.getPackageName()));
        if (top == null) return false;
        if (Intrinsics.areEqual(top, appContext.getPackageName())) return true;
        if (StringUtils.F0(top, "launcher", true)) return false;
        String lower = top.toLowerCase(Locale.ROOT);
        return StringUtils.F0(lower, "permission", false)
                || StringUtils.F0(lower, "security", false)
                || StringUtils.F0(lower, "safecenter", false)
                || StringUtils.F0(lower, "systemui", false)
                || Intrinsics.areEqual(top, "android")
                || ForegroundApps.isSystemPackage(top);
    }

    /**
     * Returns the stored activity only if it is still referenced, neither finishing nor destroyed,
     * a LifecycleOwner and at least RESUMED; otherwise null.
     */
    public static Activity getForegroundActivity() {
        WeakReference<Activity> ref = foregroundActivityRef;
        if (ref == null) return null;
        Activity activity = ref.get();
        if (activity == null) return null;
        if (activity.isFinishing() || activity.isDestroyed()) return null;
        androidx.lifecycle.LifecycleOwner owner = activity instanceof androidx.lifecycle.LifecycleOwner ? (androidx.lifecycle.LifecycleOwner) activity : null;
        if (owner == null) return null;
        if (!owner.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) return null;
        return activity;
    }

    /**
     * The pending flag is consumed before overlayVisible is checked, so a request made while the
     * overlay is not visible is dropped rather than kept. Off the main thread the show is posted
     * as OverlayActionRunnable kind 12; with no holder, a SHOW_OVERLAY Intent is sent.
     */
    public static void showOverlay() {
        if (!showPending) return;
        showPending = false;
        if (!overlayVisible) return;
        AudioFocusController2 holder = serviceHolder;
        if (holder != null) {
            boolean onMain = Looper.getMainLooper().equals(Looper.myLooper());
            CompanionOverlayService service = holder.service;
            if (!onMain) service.mainHandler.post(new OverlayActionRunnable(service, 12));
            else service.ensureOverlayShown();
        } else {
            sendAction("com.lorlenix.pelsaren.overlay.SHOW_OVERLAY");
        }
    }

    /**
     * Reads both fields under the same lock that start and stopSession use, so a stopping session
     * counts as inactive.
     */
    public static boolean isSessionActive() {
        synchronized (lock) {
            return session != null && !sessionStopping;
        }
    }

    /**
     * True only once the deadline has passed while a delay is scheduled, e.g. with a deadline of
     * 13000 it is false at 12999 and true at 13001.
     */
    public static boolean isDelayActive() {
        return delayScheduled && SystemClock.uptimeMillis() > delayDeadline;
    }

    /**
     * Does nothing when no delay is scheduled; otherwise it resets both fields and removes any
     * pending refresh.
     */
    public static void cancelScheduledDelay() {
        if (!delayScheduled) return;
        delayScheduled = false;
        delayDeadline = 0;
        mainHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Removing before posting leaves at most one pending refresh, and it runs 350 ms after the
     * latest call.
     */
    public static void scheduleRefresh() {
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, 350L);
    }

    /**
     * The session is swapped out under lock and released outside it. If it was the
     * RenderHostRouter fallback, that is cleared, and the pack manager and active host are
     * released too when no other controller or wardrobe owner remains.
     */
    public static void stopSession() {
        PlaybackController controller;
        synchronized (lock) {
            controller = session;
            session = null;
            sessionStopping = false;
        }
        if (controller != null) {
            if (RenderHostRouter.fallbackController == controller) {
                RenderHostRouter.fallbackController = null;
                if (RenderHostRouter.controller == null && RenderHostRouter.wardrobeOwner() == null) {
                    controller.packManager.release();
                    RenderHostRouter.activeHost = null;
                }
            }
            controller.release();
        }
    }

    public static void refreshPanel() {
        Intent i = new Intent(appContext, CompanionOverlayService.class);
        i.setAction("com.lorlenix.pelsaren.overlay.REFRESH_PANEL");
        appContext.startService(i);
    }

    /**
     * All four values travel as Intent extras under fixed keys to the service's PLAY_TEXT action.
     */
    public static void playText(String text, String miniGameMatchId, int miniGameRevision, boolean miniGameOpening) {
        Intent i = new Intent(appContext, CompanionOverlayService.class);
        i.setAction("com.lorlenix.pelsaren.overlay.PLAY_TEXT");
        i.putExtra("text", text);
        i.putExtra("mini_game_match_id", miniGameMatchId);
        i.putExtra("mini_game_revision", miniGameRevision);
        i.putExtra("mini_game_opening", miniGameOpening);
        appContext.startService(i);
    }

    public static void toggleMicrophone() {
        sendAction("com.lorlenix.pelsaren.overlay.TOGGLE_MICROPHONE");
    }

    public static void sendAction(String action) {
        Intent i = new Intent(appContext, CompanionOverlayService.class);
        i.setAction(action);
        appContext.startService(i);
    }

    /**
     * Keeps the application context, so the static field holds no activity.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** True once the pending game launch's deadline has passed; the pending flag is then cleared. */
    public static boolean hasLaunchTimedOut() {
        // Returns false up to and including the deadline, e.g. a deadline of 5000 gives false at
        // 5000 and true at 5001.
        if (SystemClock.uptimeMillis() <= gameLaunchDeadline) return false;
        gameLaunchPending = false;
        // Removing the runnable keeps it from running later, once the flag has already been
        // cleared here.
        handler.removeCallbacks(launchTimeoutRunnable);
        return true;
    }

    /**
     * The user left the app (home / recents): the overlay is shown once the app is no longer in the
     * foreground, at the latest after LEAVE_DELAY_MS (refreshRunnable checks).
     */
    public static void onUserLeave() {
        showPending = true;
        delayScheduled = true;
        // Deadline in uptime milliseconds, e.g. a leave at 10000 gives 13000; refreshRunnable is
        // then posted for 350 ms later.
        delayDeadline = SystemClock.uptimeMillis() + LEAVE_DELAY_MS;
        scheduleRefresh();
    }

    /** Stops what the companion is saying, on the service's main thread. */
    public static void stopPlaying() {
        AudioFocusController2 holder = serviceHolder;
        if (holder == null) return;
        CompanionOverlayService service = holder.service;
        // The method reference is posted, so interruptOutput runs on the service's main handler
        // whatever thread calls this.
        service.mainHandler.post(service::interruptOutput);
    }

    /**
     * Sends the action exactly as sendAction does.
     */
    public static void sendCommand(String action) {
        sendAction(action);
    }

    /**
     * Sends the STOP action to the service.
     */
    public static void stopOverlay() {
        Intent i = new Intent(appContext, CompanionOverlayService.class);
        i.setAction("com.lorlenix.pelsaren.overlay.STOP");
        appContext.startService(i);
    }
}
