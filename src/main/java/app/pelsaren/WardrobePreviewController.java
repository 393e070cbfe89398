/*
 * Drives a wardrobe preview made of an image view, a texture view and a surface view, and returns
 * to a still image when playback is released. The constructor builds a scope with its own Job on
 * the main immediate dispatcher and launches StatusPollJob in it; loadPendingFrame and
 * startLoading launch further work there. Static methods expose the fields for code outside the
 * class. Each release raises a generation counter, and loadPendingFrame hands the value current at
 * launch to the update it starts. release and loadPendingFrame must run on the main thread, and
 * close ends everything by releasing, setting closing and cancelling the scope.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.ImageView;

import com.lorlenix.pelsaren.R;

import java.io.File;

public final class WardrobePreviewController implements AutoCloseable {
    public final Context context;
    public final ImageView imageView;
    public final TextureView textureView;
    public final SurfaceView surfaceView;
    /**
     * Chooses the shared-host path in release and the fixed hero drawable in showPreview. When
     * false, release uses this controller's own views and showPreview uses the captured
     * placeholder.
     */
    public final boolean useStaticPreview;
    /**
     * The job launched by startLoading. It is cancelled before each new start, so only the latest
     * root's job stays referenced.
     */
    public kotlinx.coroutines.Job releaseJob;
    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * Elapsed-realtime at the moment loadPendingFrame last launched an update.
     */
    public long lastLoadTime;
    public final ClipShape surfaceHolderRef;
    public final Finishable sourceProvider;
    public final Finishable keyProvider;
    public final SingleArgCallback mediaSource;
    /**
     * Always PersonaProvider.OPPOSITE_FLAG, which the constructor sets without a parameter.
     */
    public final Finishable fallbackDispatcher;
    public final Object frameCallback;
    public final Drawable placeholderDrawable;
    public final StateTracker stateTracker;
    public final ActiveItemResolver displayListener;
    public boolean ready;
    /**
     * Set true when loadPendingFrame launches an update; while it is true, further calls return at
     * once.
     */
    public boolean loading;
    public boolean released;
    /** Set while the wardrobe page pauses the preview (WardrobeActionCoroutine kinds 10/11). */
    public volatile boolean paused;
    /** Elapsed-realtime of the last render-host takeover (set by the overlay's preview switch). */
    public long lastSwitchTime;
    public volatile boolean closing;
    /**
     * Raised by release. loadPendingFrame passes the value current at launch to the update
     * coroutine.
     */
    public long generation;

    /**
     * The frame waiting to be loaded. It is volatile, so a write from any thread is seen by the
     * main-thread read in loadPendingFrame.
     */
    public volatile ActivationState pendingFrame;
    public ActivationState pendingFrameLoad;
    public PlaybackEngine currentJob;
    /**
     * The engine held alongside currentJob; release stops and releases both.
     */
    public PlaybackEngine nextJob;

    public WardrobePreviewController(
            Context context,
            ImageView imageView,
            TextureView textureView,
            SurfaceView surfaceView,
            ClipShape surfaceHolderRef,
            Finishable sourceProvider,
            Finishable keyProvider,
            SingleArgCallback mediaSource,
            Object frameCallback,
            boolean useStaticPreview) {
        PersonaProvider dispatcher = PersonaProvider.OPPOSITE_FLAG;
        HardcodedClickAction.checkNotNullParameter(context, "context");
        this.context = context;
        this.imageView = imageView;
        this.textureView = textureView;
        this.surfaceView = surfaceView;
        this.surfaceHolderRef = surfaceHolderRef;
        this.sourceProvider = sourceProvider;
        this.keyProvider = keyProvider;
        this.mediaSource = mediaSource;
        this.fallbackDispatcher = dispatcher;
        this.frameCallback = frameCallback;
        this.useStaticPreview = useStaticPreview;
        // The scope uses its own Job on the main immediate dispatcher, so cancelling it in close
        // ends every coroutine launched here without touching other scopes.
        kotlinx.coroutines.Job job = kotlinx.coroutines.JobKt.Job(null);
        CoroutineDispatcherBase defaultDispatcher = Dispatchers.DEFAULT;
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(kotlinx.coroutines.Dispatchers.getMain().getImmediate()));
        // The image view's drawable at construction becomes the placeholder that showPreview
        // restores. Static previews use a fixed resource instead, so none is kept.
        this.placeholderDrawable = (useStaticPreview || imageView == null)
                ? null
                : imageView.getDrawable();
        this.stateTracker = new StateTracker();
        this.displayListener = new ActiveItemResolver(this);
        // The status poll starts as soon as the controller exists and lives in the same scope, so
        // close cancels it.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, continuation) -> new StatusPollJob(this).invoke(continuation));
    }

    /**
     * The static methods below expose a controller's fields and methods as calls that take the
     * controller as an argument.
     */
    public static final boolean getUseStaticPreview(WardrobePreviewController controller) {
        return controller.useStaticPreview;
    }

    public static final void setCurrentJob(WardrobePreviewController controller, PlaybackEngine job) {
        controller.currentJob = job;
    }

    public static final void setNextJob(WardrobePreviewController controller, PlaybackEngine job) {
        controller.nextJob = job;
    }

    public static final void setPendingFrameLoad(WardrobePreviewController controller, ActivationState message) {
        controller.pendingFrameLoad = message;
    }

    public static final void setLastLoadTime(WardrobePreviewController controller, long time) {
        controller.lastLoadTime = time;
    }

    public static final void setPendingFrame(WardrobePreviewController controller, ActivationState message) {
        controller.pendingFrame = message;
    }

    public static void showOwnPreview(WardrobePreviewController controller) {
        controller.showPreview(controller.imageView, controller.textureView, controller.surfaceView);
    }

    public static final boolean accessTryLoad(WardrobePreviewController controller, ActivationState message) {
        return controller.tryLoad(message);
    }

    public static final PlaybackEngine getCurrentJob(WardrobePreviewController controller) {
        return controller.currentJob;
    }

    public static final Finishable getFallbackDispatcher(WardrobePreviewController controller) {
        return controller.fallbackDispatcher;
    }

    public static final PlaybackEngine getNextJob(WardrobePreviewController controller) {
        return controller.nextJob;
    }

    public static final ActiveItemResolver getDisplayListener(WardrobePreviewController controller) {
        return controller.displayListener;
    }

    public static final long getGeneration(WardrobePreviewController controller) {
        return controller.generation;
    }

    public static final ActivationState getPendingFrame(WardrobePreviewController controller) {
        return controller.pendingFrame;
    }

    /**
     * Returns true only when the controller is not closing, sourceProvider yields a session, and
     * the message is valid for that session at the current elapsed time and keyProvider's key. Any
     * failed step gives false.
     */
    public final boolean tryLoad(ActivationState message) {
        if (!closing) {
            WardrobeSession session = (WardrobeSession) sourceProvider.invoke();
            if (session != null) {
                if (message.isValid(session, SystemClock.elapsedRealtime(), (String) keyProvider.invoke())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void release() {
        // Throws IllegalStateException off the main thread, since this changes views and the
        // router's shared fields without locks.
        if (!HardcodedClickAction.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("Check failed.");
        }
        // The generation is raised first, so any update launched before this call holds an older
        // value than the field.
        generation += 1;
        pendingFrame = null;
        // The next engine is stopped and released before the current one. The field is read again
        // after stop, so if stop replaces or clears it, release acts on the value left.
        PlaybackEngine next = nextJob;
        if (next != null) {
            next.stop();
        }
        PlaybackEngine nextAgain = nextJob;
        if (nextAgain != null) {
            nextAgain.release();
        }
        nextJob = null;
        pendingFrameLoad = null;
        PlaybackEngine current = currentJob;
        if (current != null) {
            current.stop();
        }
        PlaybackEngine currentAgain = currentJob;
        if (currentAgain != null) {
            currentAgain.release();
        }
        currentJob = null;
        // The block runs only when this controller's resolver is the router's current or fallback
        // wardrobe entry.
        if (useStaticPreview) {
            RenderHostRouter routerInstance = RenderHostRouter.INSTANCE;
            ActiveItemResolver display = displayListener;
            HardcodedClickAction.checkNotNullParameter(display, "display");
            CachedEntry wardrobeState = RenderHostRouter.wardrobeState;
            if (wardrobeState.value == display || wardrobeState.fallback == display) {
                // The still image goes onto the active host or overlay binding, when there is one,
                // rather than onto this controller's views.
                MediaSurfaceBinding binding = RenderHostRouter.activeHostOrOverlay();
                if (binding != null) {
                    showPreview(
                            binding.imageView,
                            binding.textureView,
                            binding.surfaceView);
                }
                ActiveItemResolver expected = displayListener;
                HardcodedClickAction.checkNotNullParameter(expected, "expected");
                if (wardrobeState.value == expected || wardrobeState.fallback == expected) {
                    // Each slot holding this resolver is cleared, and clearing the fallback also
                    // clears its timestamp.
                    if (wardrobeState.value == expected) {
                        wardrobeState.value = null;
                    }
                    if (wardrobeState.fallback == expected) {
                        wardrobeState.fallback = null;
                        wardrobeState.boxedTimestamp = null;
                    }
                    PelsaRenCore pelsaRenCore = PelsaRenCore.sharedHelperEighteen;
                    // Under the PelsaRenCore lock, a secondary marker owned by this resolver is
                    // dropped with its source. The cached audio sink is then closed and cleared
                    // before initSessionIfNeeded runs; the inner lock on the same object is
                    // reentrant.
                    synchronized (pelsaRenCore) {
                        if (PelsaRenCore.secondaryMarker == expected) {
                            PelsaRenCore.secondaryMarker = null;
                            PelsaRenCore.secondarySource = null;
                            synchronized (pelsaRenCore) {
                                AudioSink audioSink = PelsaRenCore.cachedSession;
                                if (audioSink != null) {
                                    audioSink.close();
                                }
                                PelsaRenCore.cachedSession = null;
                                pelsaRenCore.initSessionIfNeeded();
                            }
                        }
                    }
                    // With the host cleared, the playback controller restarts, or the fallback one
                    // when the primary is null, before the router reapplies a host with the
                    // wardrobe-release reason.
                    RenderHostRouter.activeHost = null;
                    PlaybackController playbackController =
                            RenderHostRouter.controller;
                    if (playbackController == null) {
                        playbackController =
                                RenderHostRouter.fallbackController;
                    }
                    if (playbackController != null) {
                        playbackController.restart();
                    }
                    RenderHostRouter.applyHost("wardrobe-release");
                }
            }
        } else {
            // Without a shared host, the controller's own views return to the placeholder.
            showPreview(imageView, textureView, surfaceView);
        }
    }

    /**
     * Cancels the earlier load job before launching a LoadingCoroutine for root, and keeps the new
     * job in releaseJob for the next call.
     */
    public final void startLoading(File root) {
        HardcodedClickAction.checkNotNullParameter(root, "root");
        kotlinx.coroutines.Job job = releaseJob;
        if (job != null) {
            job.cancel(null);
        }
        releaseJob = kotlinx.coroutines.BuildersKt.launch(
                scope,
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, continuation) -> new LoadingCoroutine(this, root).run(continuation));
    }

    /** True once close() ran (the closing flag is never cleared). */
    public final boolean getClosed() {
        return closing;
    }

    /** The resolver this controller registers with RenderHostRouter (displayListener). */
    public final ActiveItemResolver getHostOwner() {
        return displayListener;
    }

    /** Shows the still or poster image again on this controller's own views. */
    public final void refreshViews() {
        showPreview(imageView, textureView, surfaceView);
    }

    /** Shows a release directory that finished downloading (DelayedFileUpload). */
    public final void applyDownloadedFile(File root) {
        startLoading(root);
    }

    /**
     * Runs on the main thread only. Does nothing while closing, while an update is loading, or
     * when no frame is pending. Otherwise it marks loading, stamps the time and launches the
     * debounced update with the frame and the generation taken now.
     */
    public final void loadPendingFrame() {
        if (!HardcodedClickAction.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("Check failed.");
        }
        if (!closing && !loading) {
            ActivationState frame = pendingFrame;
            if (frame == null) {
                return;
            }
            // Taken before launch, so a release during the update leaves this value behind the
            // field.
            long gen = generation;
            loading = true;
            lastLoadTime = SystemClock.elapsedRealtime();
            kotlinx.coroutines.BuildersKt.launch(
                    scope,
                    kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (s, continuation) -> DebouncedUpdateCoroutineKt.runDebouncedUpdate(
                            this,
                            frame,
                            gen,
                            continuation));
        }
    }

    public final void showPreview(
            ImageView targetImageView,
            TextureView targetTextureView,
            SurfaceView targetSurfaceView) {
        // All three views must be present; if any of them is null, nothing changes.
        if (targetImageView != null && targetTextureView != null && targetSurfaceView != null) {
            // Running fades are cancelled first, so an unfinished fade does not change alpha after
            // this.
            targetTextureView.animate().cancel();
            targetImageView.animate().cancel();
            // The surface view is made GONE (8) and the texture view INVISIBLE (4) and
            // transparent, so only the image view shows, made VISIBLE (0) and opaque.
            targetSurfaceView.setVisibility(8);
            targetTextureView.setVisibility(4);
            targetTextureView.setAlpha(0.0f);
            if (useStaticPreview) {
                targetImageView.setImageResource(R.drawable.home_hero_cream_xiaonuan);
            } else {
                targetImageView.setImageDrawable(placeholderDrawable);
            }
            targetImageView.setAlpha(1.0f);
            targetImageView.setVisibility(0);
        }
    }

    @Override
    public final void close() {
        // Release runs first, on the main thread as it requires; then closing blocks further loads
        // and the scope is cancelled.
        release();
        closing = true;
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
    }
}
