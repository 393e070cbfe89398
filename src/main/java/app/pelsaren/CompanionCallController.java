/*
 * Drives the start of a companion voice call for one host activity or fragment. A request goes
 * through launchCompanionStart, which checks the session, the microphone permission and the
 * remaining balance. It then goes to startCall, which marks the call as connecting, builds a
 * hidden preview overlay if none exists, plays a connecting tone, arms a 15 s timeout and hands
 * the rest to a CompanionStartTask thread. Results come back through endCall, dismissWithReason
 * and onboardingFlow, and pendingResult holds the caller's callback until an outcome is known.
 * callSequence is raised by each start and by destroy, so the sequence values captured by tasks
 * and jobs can be compared with the current one; after destroy, startCall and onboardingFlow do
 * nothing.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CompanionCallController {
    /**
     * Raised on every startCall and on destroy. CompanionStartTask, TimedConditionJob and
     * DeferredCallback each get a snapshot of it, so a snapshot below the current value belongs to
     * an earlier attempt or to a destroyed controller.
     */
    public final AtomicLong callSequence = new AtomicLong(0);
    public final PreviewOverlayHolder overlayHost;
    /**
     * Callback of the current request. Failure paths here invoke it with false and then null it;
     * requestStart replaces it without invoking the one it held.
     */
    public CallbackInterface pendingResult;
    /**
     * Set only by startCall's compare-and-set, so overlapping starts are ignored until it is
     * cleared again; destroy clears it.
     */
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    public final CallTimerTask timeoutRunnable;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public Job startJob;
    public final AppCompatActivity hostActivity;
    public final BaseFragment lifecycleOwner;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final CallLifecycleObserver lifecycleObserver;
    public boolean pendingStart;
    /**
     * Holds at most one DeferredCallback waiting for the host to be resumed; onHostResumed runs
     * it, and destroy empties it.
     */
    public final DeferredActionSlot resultHolder = new DeferredActionSlot(26, 0);
    public boolean ringing;
    /**
     * 0 means not yet connected; stopConnecting with force stamps elapsedRealtime here.
     */
    public long connectedAtMs;
    public final ActivityResultLauncher<String> micPermissionLauncher;
    public ToneGenerator toneGenerator;
    public final CallTimerTask connectingSoundTask;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean resumedFlag;
    public final ActivityResultLauncher<String> notificationPermissionLauncher;
    /**
     * elapsedRealtime plus 15 000 ms at start, the same span as the delay of the posted
     * timeoutRunnable.
     */
    public long connectDeadlineMs;
    /** How often the start wait checks whether the overlay session runs. */
    public final long intervalMs = 250L;
    /**
     * Copied from launchCompanionStart's requirePreAppeal; when true, startCall plays no
     * connecting tone.
     */
    public boolean fromOnboarding;
    /**
     * When false, startCall switches the capture session to single-shot mode.
     */
    public boolean onboardingFlow;
    public CallbackInterface onDismissCallback;
    public ButtonClickHandler vitalityCallback;

    /**
     * The observer and both permission launchers attach to the fragment when one is given, else to
     * the activity. registerForActivityResult must run before that owner reaches STARTED, so the
     * controller has to be built during host setup.
     */
    public CompanionCallController(AppCompatActivity activity, BaseFragment fragment, ButtonClickHandler vitalityCallback) {
        this.connectingSoundTask = new CallTimerTask(this, 1);
        this.hostActivity = activity;
        this.lifecycleOwner = fragment;
        this.overlayHost = new PreviewOverlayHolder(activity);
        this.timeoutRunnable = new CallTimerTask(this, 0);
        CallLifecycleObserver lifecycleObserver = new CallLifecycleObserver(1, this);
        this.lifecycleObserver = lifecycleObserver;
        (fragment == null ? activity : fragment).getLifecycle().addObserver(lifecycleObserver);
        ActivityResultLauncher<String> launcher = (fragment == null ? activity : fragment).registerForActivityResult(new PermissionContract(0), new PermissionResultCallback(this, 0));
        this.micPermissionLauncher = launcher;
        ActivityResultLauncher<String> notifLauncher = (fragment != null ? fragment : activity).registerForActivityResult(new PermissionContract(0), new PermissionResultCallback(this, 1));
        this.notificationPermissionLauncher = notifLauncher;
    }

    public final void startCall() {
        // A destroyed controller never starts again. The compare-and-set then lets only the first
        // of overlapping calls through.
        if (this.destroyed.get()) return;
        if (!this.connecting.compareAndSet(false, true)) return;

        final long sequence = this.callSequence.incrementAndGet();
        SileroVadManager.companion.getInstance(this.hostActivity).runAsync("call-connecting");
        // Reset so that stopConnecting without force treats this attempt as not yet connected.
        this.connectedAtMs = 0L;
        this.connectDeadlineMs = SystemClock.elapsedRealtime() + 15_000L;

        SharedPreferences prefs = this.hostActivity.getApplicationContext().getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("seen_companion_permission_primer", true).apply();
        // On Android 13 and later a missing notification permission is requested, but the start
        // goes on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this.hostActivity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            PelsaRenCore.analyticsAnchor.trackPermissionGuideShown(this.hostActivity, "notification", "companion_start");
            this.notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
        }

        if (!this.onboardingFlow) {
            PelsaRenCore.captureSession.setSingleShotMode();
        }

        PreviewOverlayHolder overlay = this.overlayHost;
        // The overlay is built once per holder, and only when no other render host is registered.
        if (overlay.container == null && RenderHostRouter.currentHost() == null) {
            AppCompatActivity overlayActivity = overlay.activity;
            ViewGroup content = (ViewGroup) overlayActivity.findViewById(android.R.id.content);
            if (content != null) {
                // Transparent 180x320dp host for the preview views, inserted beneath the existing content.
                FrameLayout layout = new FrameLayout(overlayActivity);
                // Alpha 0 keeps the layout invisible and accessibility services skip it and its
                // children, while the views still lay out and can render.
                layout.setAlpha(0.0F);
                layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                ImageView imageView = new ImageView(overlayActivity);
                TextureView textureView = new TextureView(overlayActivity);
                SurfaceView surfaceView = new SurfaceView(overlayActivity);
                surfaceView.setVisibility(View.GONE);
                for (View child : (List<View>) RuntimeHelpers.listOf(new View[]{imageView, textureView, surfaceView})) {
                    layout.addView(child, new FrameLayout.LayoutParams(-1, -1));
                }
                overlay.container = layout;
                overlay.textureView = textureView;
                float density = overlayActivity.getResources().getDisplayMetrics().density;
                // Index 0 puts the layout first in drawing order, under the existing content; at
                // density 2.0 it measures 360 x 640 px.
                content.addView(layout, 0, new ViewGroup.LayoutParams((int) (180 * density), (int) (320 * density)));
                // The three views become the in-app render host, and the holder's listener is
                // registered so it learns of later host changes.
                RenderHostRouter.setInAppHost(new RenderHost(imageView, textureView, surfaceView, ClipShape.NONE, "voice-call"));
                RenderHostRouter.listeners.add(overlay.hostListener);
            }
        }

        OverlayController.start();
        this.notifyListeners(true);
        boolean fromOnboarding = this.fromOnboarding;
        if (!fromOnboarding) {
            // Any earlier generator is stopped and released before a new one is made.
            this.releaseTone();
            try {
                // Stream type 3 (AudioManager.STREAM_MUSIC) at volume 80 of 100. If the
                // constructor throws, only the tone is skipped.
                this.toneGenerator = new ToneGenerator(3, 80);
                this.mainHandler.post(this.connectingSoundTask);
            } catch (Throwable throwable) {
                PelsaRenCore.logWarning("CompanionStart", "connecting sound failed: " + throwable.getMessage());
            }
        }
        // The connecting phase ends at the 15 s deadline at the latest (after releaseTone, which removes it).
        this.mainHandler.postDelayed(this.timeoutRunnable, 15_000L);

        final long createdAtMs = System.currentTimeMillis();
        String deviceSignature = ActivityUtilsKt.deviceSignature(this.hostActivity);
        // The task gets the wall-clock start time, the onboarding flag as read above, the device
        // signature and this attempt's sequence.
        new Thread(new CompanionStartTask(this, createdAtMs, fromOnboarding, deviceSignature, sequence)).start();
    }

    /**
     * With z false, it tears down the overlay and the cached capture session, logs s2 as the
     * reason ("rejected" when null) and fails pendingResult. With z true, it launches a
     * TimedConditionJob for the current sequence and ignores s2.
     */
    public final void endCall(String s2, boolean z) {
        LifecycleOwner owner = this.hostActivity;
        boolean accepted = z;
        if (!accepted) {
            this.overlayHost.close();
            PelsaRenCore.captureSession.closeCachedSession();
            PelsaRenCore.analyticsAnchor.trackCompanionStart(this.hostActivity, s2 == null ? "rejected" : s2, false);
            CallbackInterface pendingResult = this.pendingResult;
            if (pendingResult != null) {
                pendingResult.invoke(Boolean.FALSE);
            }
            this.pendingResult = null;
        }
        else {
            Job startJob = this.startJob;
            // A job that is still running is not replaced, so repeated accepts launch only one.
            if (startJob != null && startJob.isActive()) return;
            long sequence = this.callSequence.get();
            // The job runs in the fragment's lifecycle scope when there is a fragment, else the
            // activity's, so it is cancelled when that lifecycle is destroyed.
            this.startJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner != null ? this.lifecycleOwner : owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new TimedConditionJob(this, sequence).invoke(continuation));
        }
    }

    public final void destroy() {
        Job job = this.startJob;
        if (job != null) {
            job.cancel(null);
        }

        this.overlayHost.close();
        this.destroyed.set(true);
        this.resultHolder.pendingCallback = null;
        LifecycleOwner owner = this.lifecycleOwner != null ? this.lifecycleOwner : this.hostActivity;
        owner.getLifecycle().removeObserver(this.lifecycleObserver);
        // Raising the sequence leaves every snapshot held by running tasks below the current
        // value.
        this.callSequence.incrementAndGet();
        // Removes every pending callback on the main handler, the tone and the timeout included.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.releaseTone();
        Context context = OverlayController.appContext;
        // The shared capture session and the overlay session are stopped only when no overlay is
        // visible and no render host is registered.
        if (!OverlayController.overlayVisible && RenderHostRouter.currentHost() == null) {
            PelsaRenCore.captureSession.closeCachedSession();
            OverlayController.stopSession();
        }

        this.connecting.set(false);
        this.listeners.clear();
        // The pending callback is dropped without being invoked.
        this.pendingResult = null;
    }

    /**
     * If the overlay is already visible, cb gets true at once. While a start is connecting, cb
     * only replaces pendingResult. Otherwise z2 becomes onboardingFlow and z is passed on as
     * requirePreAppeal. For example, requestStart(true, false, cb) logs source companion_start,
     * sets single-shot mode and skips the tone.
     */
    public final void requestStart(boolean z, boolean z2, CallbackInterface cb) {
        Context context = OverlayController.appContext;
        if (!OverlayController.overlayVisible) {
            if (this.connecting.get()) {
                this.pendingResult = cb;
            } else {
                this.onboardingFlow = z2;
                this.pendingResult = cb;
                this.launchCompanionStart(false, z);
            }
        } else {
            cb.invoke(Boolean.TRUE);
        }
    }

    /**
     * Runs DefaultProfileLoader to completion on the calling thread, blocking it, and then reads
     * the stored account. The result is true only when an account exists and its exactBalance is 0
     * or less, so a missing account counts as not exhausted. Loader failures and interrupts are
     * rethrown unchanged.
     */
    public final boolean isVitalityExhausted() {
        try {
            CoroutineDispatcherBase dispatcher = CoroutineDispatchers.backgroundDispatcher;
            Failure failure = null;
            DefaultProfileLoader block = new DefaultProfileLoader(this, null);
            Thread currentThread = Thread.currentThread();
            CoroutineContextKey key = PelsaRenCore.interceptorKey;
            TypeMarker interceptor = (TypeMarker) dispatcher.evaluate(key);
            app.pelsaren.EmptyCoroutineContext emptyContext = app.pelsaren.EmptyCoroutineContext.INSTANCE;
            TaskEventLoop eventLoop;
            Operator coroutineContext;
            // Without an interceptor under that key, the current thread's event loop is taken and
            // combined with the dispatcher; otherwise the thread-local loop is used as is. In both
            // branches the default dispatcher is added when the built context has no interceptor.
            if (interceptor == null) {
                eventLoop = CurrentThreadHolder.current();
                coroutineContext = ActivityUtilsKt.newCoroutineContext(emptyContext, SocketListenerBase.plusContext(dispatcher, eventLoop), true);
                CoroutineDispatcherBase defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                if (coroutineContext != defaultDispatcher && coroutineContext.evaluate(key) == null) {
                    coroutineContext = coroutineContext.combineWith(defaultDispatcher);
                }
            } else {
                eventLoop = (TaskEventLoop) CurrentThreadHolder.threadLocal.get();
                coroutineContext = ActivityUtilsKt.newCoroutineContext(emptyContext, dispatcher, true);
                CoroutineDispatcherBase defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                if (coroutineContext != defaultDispatcher && coroutineContext.evaluate(key) == null) {
                    coroutineContext = coroutineContext.combineWith(defaultDispatcher);
                }
            }

            BlockingTask coroutine = new BlockingTask(coroutineContext, currentThread, eventLoop);
            coroutine.startCoroutine(1, coroutine, block);
            TaskEventLoop loop = coroutine.eventLoop;
            if (loop != null) {
                int defaultPriority = TaskEventLoop.DEFAULT_PRIORITY;
                // The use count raised here is lowered in the finally block below, whether the
                // wait ends normally or by interrupt.
                loop.incrementUseCount(false);
            }

            // Blocks the calling thread until the coroutine has completed.
            waiting: {
                try {
                    while (!Thread.interrupted()) {
                        long nextTimeNanos = loop != null ? loop.getNextTimeNanos() : Long.MAX_VALUE;
                        // A state that is still a StateHolder means the coroutine has not
                        // finished; each park lasts at most until the loop's next scheduled time.
                        if (!(coroutine.state() instanceof StateHolder)) {
                            break waiting;
                        }
                        LockSupport.parkNanos(coroutine, nextTimeNanos);
                    }
                    // An interrupt cancels the coroutine with the same InterruptedException that
                    // is then thrown.
                    InterruptedException exception = new InterruptedException();
                    coroutine.cancelWith(exception);
                    throw exception;
                } finally {
                    if (loop != null) {
                        int defaultPriority = TaskEventLoop.DEFAULT_PRIORITY;
                        loop.decrementUseCount(false);
                    }
                }
            }

            // A Failure result carries the coroutine's exception, which is rethrown instead of
            // reading the account.
            Object result = BubbleViews.unwrap(coroutine.state());
            if (result instanceof Failure) {
                failure = (Failure) result;
            }
            if (failure != null) {
                throw failure.cause;
            }

            AccountSnapshot account = ActivityUtilsKt.getAccountInfo(this.hostActivity);
            return account != null && account.exactBalance <= 0.0;
        } catch (Throwable thrown) {
            // Checked exceptions leave unwrapped, although the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every listener gets the state. An exception from one is caught and dropped, so the rest are
     * still called.
     */
    public final void notifyListeners(boolean z) {
        for (Object next : listeners) {
            try {
                ((CallStateListener) next).onCallState(z);
            } catch (Throwable throwable) {
                RuntimeHelpers.createFailure(throwable);
            }
        }
    }

    /**
     * If force is false and no start is connecting, it closes the overlay and stops. If force is
     * false and connectedAtMs is still 0, it does nothing. Otherwise, while connecting, it stamps
     * connectedAtMs if that is 0, then cancels the scheduled timeout task and runs it at once on
     * this thread.
     */
    public final void stopConnecting(boolean force) {
        if (!force && !connecting.get()) {
            overlayHost.close();
        }
        if (!connecting.get()) return;
        if (!force && connectedAtMs == 0L) return;
        if (connectedAtMs == 0L) {
            connectedAtMs = SystemClock.elapsedRealtime();
        }
        mainHandler.removeCallbacks(timeoutRunnable);
        timeoutRunnable.run();
    }

    public final void onStartTapped() {
        AppCompatActivity context = hostActivity;
        if (AppHelper.getPendingHomeAction(context) != EntryPoint.COMPANION_START) return;
        // Without a valid session the pending action is cleared rather than kept.
        if (!PelsaRenCore.hasValidSession(hostActivity)) {
            AppHelper.clearPendingHomeAction(hostActivity);
            return;
        }
        // The flow goes on only if the pending action is consumed here.
        if (!AppHelper.consumePendingAction(hostActivity, EntryPoint.COMPANION_START)) return;
        PelsaRenCore.analyticsAnchor.trackPendingHomeAction(hostActivity, "companion_start");
        Context context2 = OverlayController.appContext;
        if (OverlayController.overlayVisible) return;
        if (connecting.get()) return;
        // pendingStart picks the onboarding flow, the launch is logged as "onboarding", and
        // ringing decides whether the tone is skipped.
        onboardingFlow = pendingStart;
        launchCompanionStart(true, ringing);
    }

    /**
     * source picks the analytics label, and requirePreAppeal is stored in fromOnboarding for
     * startCall. Without a valid session, the start is recorded as a pending home action and
     * fails. With microphone permission, it either fails on an exhausted balance or calls
     * startCall. Otherwise it only asks for the microphone, and the answer reaches the
     * PermissionResultCallback registered with index 0.
     */
    public final void launchCompanionStart(boolean source, boolean requirePreAppeal) {
        this.fromOnboarding = requirePreAppeal;
        PelsaRenCore analytics = PelsaRenCore.analyticsAnchor;
        AppCompatActivity context = this.hostActivity;
        String str = source ? "onboarding" : "companion_start";
        AnalyticsProps props = new AnalyticsProps(null, null, null, null, null, null, null, null, str, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, -257, 4194303);
        PelsaRenCore.sendAnalyticsEvent(analytics, context, AnalyticsSource.PRODUCT, "companion_start_requested", props, null, 16);
        String emitReason = source ? "companion_start_requested:onboarding" : "companion_start_requested";
        Object lock = CrashLog.lock;
        CrashLog.note(emitReason);
        if (!PelsaRenCore.hasValidSession(context)) {
            EntryPoint action = EntryPoint.COMPANION_START;
            // The request is kept as a pending COMPANION_START with its wall-clock time. Then the
            // caller's callback fails and onDismissCallback gets "companion_start".
            context.getApplicationContext().getSharedPreferences("pelsaren_pending_home_action", Context.MODE_PRIVATE)
                    .edit().putString("action", "COMPANION_START").putLong("set_at_ms", System.currentTimeMillis()).apply();
            CallbackInterface pendingResult = this.pendingResult;
            if (pendingResult != null) {
                pendingResult.invoke(Boolean.FALSE);
            }
            this.pendingResult = null;
            CallbackInterface dismiss = this.onDismissCallback;
            if (dismiss != null) {
                dismiss.invoke("companion_start");
            }
        }
        else {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // This blocks the current thread until the profile load ends.
                if (isVitalityExhausted()) {
                    analytics.trackCompanionStart(context, "vitality_exhausted", false);
                    ButtonClickHandler vitalityCheck = this.vitalityCallback;
                    if (vitalityCheck != null) {
                        vitalityCheck.run();
                    }
                    CallbackInterface pendingResult = this.pendingResult;
                    if (pendingResult != null) {
                        pendingResult.invoke(Boolean.FALSE);
                    }
                    this.pendingResult = null;
                    return;
                }
                startCall();
                return;
            }
            analytics.trackPermissionGuideShown(context, "microphone", "companion_start");
            micPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO);
        }
    }

    /** The call was accepted (reason null) or goes ahead anyway (reason names why): hands on to onboardingFlow. */
    public final void dismissWithReason(String reason) {
        onboardingFlow(reason);
    }

    /** The host screen is resumed again: a start result kept for it runs now. */
    public final void onHostResumed() {
        this.resumedFlag = true;
        this.resultHolder.runPending();
    }

    /**
     * Until resumedFlag is set, the reason goes straight to endCall as an accept. Once it is set,
     * a DeferredCallback with the current sequence and reason replaces whatever the slot held. It
     * runs at once when the host lifecycle is at least RESUMED; otherwise onHostResumed runs it
     * later.
     */
    public final void onboardingFlow(String str) {
        if (this.destroyed.get()) return;
        if (this.resumedFlag) {
            final long sequence = this.callSequence.get();
            LifecycleOwner owner = this.lifecycleOwner != null ? this.lifecycleOwner : this.hostActivity;
            boolean isResumedOrLater = true;
            if (owner.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) < 0) {
                isResumedOrLater = false;
            }

            DeferredCallback deferred = new DeferredCallback(this, sequence, str);
            DeferredActionSlot holder = this.resultHolder;
            holder.getClass();
            holder.pendingCallback = deferred;
            // Run right away when resumed; otherwise the slot keeps it for later.
            if (isResumedOrLater) {
                ButtonClickHandler action = (ButtonClickHandler) deferred;
                // The slot is emptied before running, so a later runPending cannot run the same
                // callback again.
                holder.pendingCallback = null;
                action.run();
            }
        }
        else {
            this.endCall(str, true);
        }
    }

    /**
     * Cancels the sound and timeout callbacks, then stops and releases the generator, ignoring
     * errors from either. The field is nulled so the next start creates a new generator.
     */
    public final void releaseTone() {
        this.mainHandler.removeCallbacks(this.connectingSoundTask);
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        try {
            ToneGenerator generator = this.toneGenerator;
            if (generator != null) {
                generator.stopTone();
            }
            ToneGenerator toneGenerator = this.toneGenerator;
            if (toneGenerator != null) {
                toneGenerator.release();
            }
        } catch (Throwable throwable) {
            RuntimeHelpers.createFailure(throwable);
        }
        this.toneGenerator = null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
