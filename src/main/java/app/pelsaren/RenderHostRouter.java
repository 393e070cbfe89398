/*
 * Routes one rendering host to whichever renderer owns output: a wardrobe owner's PlaybackEngine,
 * or else the PlaybackController's packManager. The host is the overlay host when overlay is
 * preferred and set, otherwise the in-app host. All state is static. Each setter stores its input
 * and calls refresh, which attaches, detaches or reshapes, records the bound host in activeHost
 * and notifies listeners. A handoff opened by beginHandoff and closed by finishHandoff with the
 * matching token makes refresh return early, so setWardrobeOwner can take over in between.
 */
package app.pelsaren;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RenderHostRouter {
    /**
     * When true, activeSkinId reports no skin.
     */
    public static volatile boolean paused;
    public static volatile PlaybackController controller;
    /**
     * Used wherever controller is null. setController clears it, and refresh keeps it only when
     * fv.D1 holds for the host label against the voice-call and home-scene labels.
     */
    public static PlaybackController fallbackController;
    public static volatile boolean preferOverlay;
    public static RenderHost inAppHost;
    public static RenderHost overlayHost;
    /**
     * The host last bound successfully, or null. refresh compares it to the current host with
     * sameHost to choose between reshaping in place and attaching anew, so setting it to null
     * forces a fresh attach.
     */
    public static RenderHost activeHost;
    public static final RenderHostRouter INSTANCE = new RenderHostRouter();
    /**
     * value holds the wardrobe owner and fallback the owner waiting to claim. timestamp counts
     * handoff tokens, and boxedTimestamp is the open token, null when no handoff is running.
     */
    public static final CachedEntry wardrobeState = new CachedEntry();
    /**
     * Every element must be a HostChangeCallback, since notifyListeners casts each one. Iteration
     * runs over a snapshot, so listeners added during a notification are not visited.
     */
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    /** The engine failed to prepare (TaskCallback kind 5); the controller's host is then left unbound. */
    public static volatile boolean engineFailed;

    /**
     * Throws if a handoff is already open or a different owner holds the wardrobe. Example: with
     * timestamp 4 the token is 5, which becomes both the counter and the open token.
     */
    public static long beginHandoff(ActiveItemResolver display) {
        d10.o(display, "display");
        CachedEntry state = wardrobeState;
        if (state.boxedTimestamp != null || state.value != null && state.value != display) {
            throw new IllegalStateException("Check failed.".toString());
        }
        state.fallback = display;
        long handoffToken = state.timestamp + 1L;
        state.timestamp = handoffToken;
        state.boxedTimestamp = handoffToken;
        return handoffToken;
    }

    /**
     * Clears the in-app host only when view is its video, so releasing a view that was already
     * replaced leaves the newer host in place.
     */
    public static void releaseInAppHost(TextureView view) {
        RenderHost host = inAppHost;
        if ((host != null ? host.video : null) != view) {
            return;
        }
        setInAppHost(null);
    }

    /**
     * Returns null when there is no in-app host and overlay is either not preferred or not set.
     */
    public static RenderHost currentHost() {
        RenderHost host;
        if (preferOverlay) {
            host = overlayHost;
            if (host != null) {
                return host;
            }
        }
        host = inAppHost;
        return host;
    }

    /**
     * A token other than the open one, such as one from an earlier handoff, is ignored. A match
     * clears the pending owner and the token, then binds again through refresh.
     */
    public static void finishHandoff(long handoffToken) {
        CachedEntry state = wardrobeState;
        Long activeToken = state.boxedTimestamp;
        if (activeToken != null && activeToken.longValue() == handoffToken) {
            state.fallback = null;
            state.boxedTimestamp = null;
            refresh("wardrobe-handoff-finished");
        }
    }

    public static boolean hasWardrobeOwner() {
        return wardrobeOwner() != null;
    }

    public static ActiveItemResolver wardrobeOwner() {
        return (ActiveItemResolver) wardrobeState.value;
    }

    /**
     * With no active host this is true only for a null view.
     */
    public static boolean isBoundTo(TextureView view) {
        RenderHost host = activeHost;
        return (host != null ? host.video : null) == view;
    }

    public static void notifyListeners() {
        for (RenderHostListener listener : (CopyOnWriteArrayList<RenderHostListener>) listeners) {
            HostChangeCallback callback = (HostChangeCallback) listener;
            int kind = callback.kind;
            Object owner = callback.owner;
            // Kind 0 posts a VoiceCallRevealTask to the activity's UI thread. Any other kind
            // treats the owner as a PreviewOverlayHolder.
            switch (kind) {
                case 0:
                    {
                        VoiceCallActivity activity = (VoiceCallActivity) owner;
                        ResumeCoverCache callConfig = VoiceCallActivity.sResumeCoverCache;
                        d10.o(activity, "this$0");
                        activity.runOnUiThread(new VoiceCallRevealTask(activity, 8));
                        continue;
                    }
                default:
                    {
                        PreviewOverlayHolder holder = (PreviewOverlayHolder) owner;
                        d10.o(holder, "this$0");
                        TextureView textureView = holder.textureView;
                        if (textureView != null) {
                            RenderHost host = currentHost();
                            // Close the holder once its texture is no longer the current host's video.
                            if ((host != null ? host.video : null) != textureView) {
                                holder.close();
                            }
                        }
                        continue;
                    }
            }
        }
    }

    /**
     * Cache for activeHostOrOverlay: the host the binding was built from, and the binding itself.
     * It is rebuilt only when currentHost returns a different object.
     */
    private static RenderHost bindingHost;
    private static MediaSurfaceBinding binding;

    /**
     * The views of the current host (overlay when preferred, else in-app), or null when there is
     * none. The same host gives the same binding object, so callers can compare by identity.
     */
    public static synchronized MediaSurfaceBinding activeHostOrOverlay() {
        RenderHost host = currentHost();
        // A host missing any of its image, video or surface views gives no binding.
        if (host == null || host.image == null || host.video == null || host.surface == null) return null;
        if (host != bindingHost) {
            bindingHost = host;
            binding = new MediaSurfaceBinding(host.image, host.video, host.surface, null, host.label);
        }
        return binding;
    }

    /** Whether a host is there to bind to now. */
    public static boolean awaitHostReady() {
        return currentHost() != null;
    }

    /** owner takes the wardrobe with the host binding was made from, already bound. */
    public static void claimHost(ActiveItemResolver owner, MediaSurfaceBinding claimed) {
        RenderHost host = currentHost();
        // A binding from an earlier host fails this identity test, because each new host gets a
        // new binding object, so a stale claim is dropped.
        if (host != null && claimed == activeHostOrOverlay()) {
            setWardrobeOwner(owner, host);
        }
    }

    /** Ends the handoff of token (finishHandoff). */
    public static void endHandoff(long token) {
        finishHandoff(token);
    }

    /** Binds the current host again for the reason given (a controller or host changed). */
    public static void applyHost(String reason) {
        refresh(reason);
    }

    /**
     * Setting the same value still refreshes, under its own reason.
     */
    public static void setPreferOverlay(boolean prefer) {
        if (preferOverlay == prefer) {
            refresh("preferOverlay-same");
            return;
        }
        preferOverlay = prefer;
        refresh("preferOverlay");
    }

    public static String activeSkinId() {
        RenderHost host = currentHost();
        String skinId = null;
        if (host == null) {
            return null;
        }
        // No skin is reported during a handoff, while paused, or while the bound host differs from
        // the current one.
        if (wardrobeState.boxedTimestamp != null || paused || !sameHost(activeHost, host)) {
            return null;
        }
        // With an owner, the skin is the outfitId of its pending frame. It is reported only if
        // tryLoad accepts the frame and a current job exists; otherwise null.
        ActiveItemResolver owner = wardrobeOwner();
        if (owner != null) {
            ActivationState selected = owner.owner.pendingFrame;
            if (selected != null) {
                if (!owner.owner.tryLoad(selected)) {
                    selected = null;
                }
                if (selected != null) {
                    if (owner.owner.currentJob == null) {
                        selected = null;
                    }
                    if (selected != null) {
                        WardrobeRelease descriptor = selected.d;
                        if (descriptor != null) {
                            skinId = descriptor.outfitId;
                        }
                    }
                }
            }
            return skinId;
        }
        PlaybackController current = controller;
        if (current == null) {
            return null;
        }
        // Without an owner, the controller's usesInternalStorage flag picks one of two fixed skin
        // ids.
        return current.usesInternalStorage ? "xiaonuan-basic" : "cream";
    }

    /**
     * Does nothing while a wardrobe owner exists. Otherwise activeHost is cleared first, so the
     * refresh below attaches the restarted controller anew rather than only reshaping.
     */
    public static void restoreWardrobe() {
        if (wardrobeOwner() != null) {
            return;
        }
        activeHost = null;
        PlaybackController current = controller;
        if (current == null) {
            current = fallbackController;
        }
        if (current != null) {
            current.restart();
        }
        refresh("wardrobe-restore");
    }

    /**
     * Returns true once the owner's frame loads and it has a current job, whatever voice state is
     * applied. If tryLoad rejects the frame, the owner is released and false is returned.
     */
    public static boolean applyVoiceState(VoiceState state) {
        d10.o(state, "state");
        ActiveItemResolver owner = wardrobeOwner();
        boolean applied = false;
        if (owner != null) {
            ActivationState selected = owner.owner.pendingFrame;
            if (selected != null) {
                if (!owner.owner.tryLoad(selected)) {
                    owner.owner.release();
                } else {
                    PlaybackEngine renderer = owner.owner.currentJob;
                    if (renderer != null) {
                        // Example: with a session gate, TALKING sets speaking to true and any
                        // other state sets it to false. Both return true through the assignment
                        // after this block.
                        if (renderer.sessionGate != null) {
                            if (state == VoiceState.TALKING) {
                                applied = true;
                            }
                            renderer.sessionGate.speaking = applied;
                        } else {
                            // Without a gate, the target name falls through four choices in order:
                            // the StateNames pick for this voice state; the first name for which
                            // yi2.g1 holds with the talk or idle prefix; the StateNames idle pick;
                            // then the first name for which yi2.g1 holds with the idle prefix. A
                            // StateNames pick counts only if states contains it.
                            Set states = renderer.availableStates();
                            boolean talking = state == VoiceState.TALKING;
                            String targetState;
                            if (talking) {
                                targetState = StateNames.talkState(states);
                            } else {
                                targetState = StateNames.idleState(states);
                            }
                            String prefix = talking ? "talk_" : "idle_";
                            if (!states.contains(targetState)) {
                                targetState = null;
                            }
                            // Fall back to any state with the matching prefix, then to an idle state.
                            if (targetState == null) {
                                Iterator iterator = ((Iterable) fv.U1(states)).iterator();
                                Object candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                } while (!yi2.g1((String) candidate, prefix, false));
                                targetState = (String) candidate;
                                if (targetState == null) {
                                    targetState = StateNames.idleState(states);
                                    if (!states.contains(targetState)) {
                                        targetState = null;
                                    }
                                    if (targetState == null) {
                                        Object idleCandidate = null;
                                        for (Object name : fv.U1(states)) {
                                            if (yi2.g1((String) name, "idle_", false)) {
                                                idleCandidate = name;
                                                break;
                                            }
                                        }
                                        targetState = (String) idleCandidate;
                                    }
                                }
                            }
                            // A request is sent only when a name was found and d10.e does not hold
                            // between it and the engine's active state name.
                            if (targetState != null && !d10.e(targetState, renderer.activeStateName())) {
                                renderer.requestState(targetState, false);
                            }
                        }
                        applied = true;
                    }
                }
            }
        }
        return applied;
    }

    /**
     * Two hosts match when they are the same object, or when they share the same video, image,
     * surface and shape by reference. The label is ignored, so a setter given a host that differs
     * only in label triggers no refresh.
     */
    public static boolean sameHost(RenderHost first, RenderHost second) {
        if (first == second) {
            return true;
        }
        if (first != null && second != null) {
            return first.video == second.video && first.image == second.image
                    && first.surface == second.surface && first.shape == second.shape;
        }
        return false;
    }

    /**
     * Passing the current controller only refreshes. Otherwise, with no wardrobe owner, activeHost
     * is cleared so refresh attaches anew; it is kept when next is the non-null
     * fallbackController. fallbackController is dropped either way.
     */
    public static void setController(PlaybackController next) {
        if (controller == next) {
            refresh("setController-same");
            return;
        }
        if ((next == null || next != fallbackController) && wardrobeOwner() == null) {
            activeHost = null;
        }
        fallbackController = null;
        controller = next;
        refresh("setController");
    }

    public static void setInAppHost(RenderHost host) {
        if (sameHost(inAppHost, host)) {
            return;
        }
        inAppHost = host;
        refresh("setInAppHost");
    }

    public static void setOverlayHost(RenderHost host) {
        if (sameHost(overlayHost, host)) {
            return;
        }
        overlayHost = host;
        refresh("setOverlayHost");
    }

    /**
     * Throws unless next is the pending owner that beginHandoff stored in fallback. alreadyBound
     * becomes activeHost, so later refreshes see the same host and only reshape instead of
     * reattaching. The core's wardrobe owner and task are replaced, and any old subscription is
     * closed before refreshWardrobe runs. While the handoff token is open, the closing refresh
     * returns at once.
     */
    public static void setWardrobeOwner(ActiveItemResolver next, RenderHost alreadyBound) {
        d10.o(next, "next");
        d10.o(alreadyBound, "alreadyBound");
        CachedEntry state = wardrobeState;
        if (state.fallback != next) {
            throw new IllegalStateException("Check failed.".toString());
        }
        state.value = next;
        activeHost = alreadyBound;
        PelsaRenCore core = PelsaRenCore.shared;
        OwnerTask task = new OwnerTask(4, next);
        synchronized (core) {
            PelsaRenCore.wardrobeOwner = next;
            PelsaRenCore.wardrobeTask = task;
            synchronized (core) {
                Subscription subscription = PelsaRenCore.wardrobeSubscription;
                if (subscription != null) {
                    subscription.close();
                }
                PelsaRenCore.wardrobeSubscription = null;
                core.refreshWardrobe();
            }
        }
        refresh("wardrobe-owner");
    }

    /**
     * With neither a controller nor a fallback there is nothing to release, and TRUE is returned
     * at once.
     */
    public static Object releaseController(Continuation continuation) {
        PlaybackController current = controller;
        if (current == null) {
            current = fallbackController;
            if (current == null) {
                return Boolean.TRUE;
            }
        }
        current.sequencer.cancel();
        AnimationController scheduler = current.idleTimer;
        // Stops a running idle timer: playing is cleared, lastTime is advanced by one, and every
        // pending callback and message on its handler is removed, since a null token matches all
        // of them.
        if (scheduler.playing) {
            scheduler.playing = false;
            scheduler.lastTime += 1L;
            scheduler.handler.removeCallbacksAndMessages(null);
        }
        // After the pack manager stops, the rest of the release goes to d10.A0 with
        // Dispatchers.IO, a ReleaseControllerTask for this controller and the continuation. Its
        // result is returned.
        current.packManager.stop();
        return d10.A0(Dispatchers.IO, new ReleaseControllerTask(current, null), continuation);
    }

    public static void refresh(String reason) {
        // Host changes are deferred while a wardrobe handoff is in progress.
        if (wardrobeState.boxedTimestamp != null) {
            return;
        }
        // Same choice as currentHost: the overlay when preferred and set, else in-app, possibly
        // null.
        RenderHost host;
        if (!preferOverlay || (host = overlayHost) == null) {
            host = inAppHost;
        }
        ActiveItemResolver owner = wardrobeOwner();
        if (owner != null) {
            // No host while an owner exists: the engine, current job else next job, is stopped and
            // detached, and nothing stays bound.
            if (host == null) {
                WardrobePreviewController scene = owner.owner;
                PlaybackEngine renderer = scene.currentJob;
                if (renderer == null) {
                    renderer = scene.nextJob;
                }
                if (renderer != null) {
                    renderer.stop();
                    renderer.detach();
                }
                activeHost = null;
            } else if (!sameHost(activeHost, host)) {
                WardrobePreviewController scene = owner.owner;
                PlaybackEngine renderer = scene.currentJob;
                if (renderer != null || (renderer = scene.nextJob) != null) {
                    ImageView image = host.image;
                    TextureView video = host.video;
                    SurfaceView surface = host.surface;
                    ClipShape shape = host.shape;
                    ActivationState selected = scene.pendingFrame;
                    if (selected == null) {
                        selected = owner.owner.pendingFrameLoad;
                    }
                    WardrobeRelease descriptor;
                    String skinId;
                    if (selected != null && (descriptor = selected.d) != null) {
                        skinId = descriptor.outfitId;
                    } else {
                        skinId = null;
                    }
                    String label = host.label;
                    d10.o(label, "hostLabel");
                    // The last attach flag is true only for a host labelled overlay whose pending
                    // frame's outfit passes fv.D1 against the two listed ids. A failed attach, or
                    // a scene with no job at all, leaves activeHost null.
                    boolean attached = renderer.attach(image, video, surface, shape,
                            d10.e(label, "overlay")
                            && fv.D1(wa2.T(new String[]{"xiaonuan-w006-jk", "sandbox-xiaonuan-w006-jk"}), skinId));
                    if (attached) {
                        renderer.onAttached();
                    }
                    if (!attached) {
                        host = null;
                    }
                } else {
                    host = null;
                }
                activeHost = host;
            } else {
                // Same host as before: only its shape is pushed to the engine, without
                // reattaching.
                ClipShape shape = host.shape;
                d10.o(shape, "shape");
                WardrobePreviewController scene = owner.owner;
                PlaybackEngine renderer = scene.currentJob;
                if (renderer == null) {
                    renderer = scene.nextJob;
                }
                if (renderer != null) {
                    renderer.applyShape(shape);
                }
            }
            notifyListeners();
            return;
        }
        View hostImage;
        Context context;
        SkinState skinState;
        boolean basicOnly;
        // A skin that is not owned limits rendering to controllers using the basic skin.
        if (AnalyticsTracker.skinGateEnabled && host != null && (hostImage = host.image) != null && (context = hostImage.getContext()) != null
                && d10.e(ActivityUtilsKt.flavorOf(context), "xiaonuan") && (skinState = SkinManager.INSTANCE.currentSkin(context)) != null && !skinState.owned) {
            basicOnly = true;
        } else {
            basicOnly = false;
        }
        PlaybackController current = controller;
        if (current == null) {
            current = fallbackController;
            // With no primary controller, the fallback is used only when fv.D1 holds for the host
            // label against the voice-call and home-scene labels.
            if (!fv.D1(wa2.T(new String[]{"voice-call", "home-scene"}), host != null ? host.label : null)) {
                current = null;
            }
        }
        // In basic-only mode a controller without internal storage is dropped, which leads to the
        // detach path below.
        if (basicOnly && (current == null || !current.usesInternalStorage)) {
            current = null;
        }
        if (current != null && host != null) {
            // Already bound to this same host: the shape is reapplied, and there is neither an
            // attach nor a listener notification.
            if (sameHost(activeHost, host)) {
                ClipShape shape = host.shape;
                d10.o(shape, "shape");
                if (hasWardrobeOwner()) {
                    ActiveItemResolver currentOwner = wardrobeOwner();
                    if (currentOwner != null) {
                        WardrobePreviewController scene = currentOwner.owner;
                        PlaybackEngine renderer = scene.currentJob;
                        if (renderer == null) {
                            renderer = scene.nextJob;
                        }
                        if (renderer != null) {
                            renderer.applyShape(shape);
                        }
                    }
                } else {
                    current.packManager.applyShape(shape);
                }
                Objects.toString(host.shape);
                return;
            }
            SystemClock.elapsedRealtime();
            ImageView imageView = host.image;
            TextureView video = host.video;
            SurfaceView surface = host.surface;
            ClipShape clip = host.shape;
            d10.o(imageView, "image");
            d10.o(video, "video");
            d10.o(surface, "surface");
            d10.o(clip, "clip");
            boolean attached = current.packManager.attach(imageView, video, surface, clip, false);
            // A pending start runs on the first successful attach, and only once, because
            // startPending is cleared first. A released controller is not started here.
            if (attached && current.startPending && !current.released) {
                current.startPending = false;
                current.start();
            }
            SystemClock.elapsedRealtime();
            host.video.isAvailable();
            host.video.getVisibility();
            if (!attached) {
                activeHost = null;
                notifyListeners();
                return;
            }
            activeHost = host;
            notifyListeners();
            return;
        }
        // No usable controller or host. If something was bound, the controller (or fallback)
        // detaches and listeners are told. If nothing was bound, nothing is notified.
        if (activeHost != null) {
            PlaybackController previous = controller;
            if (previous == null) {
                previous = fallbackController;
            }
            if (previous != null) {
                previous.packManager.detach();
            }
            activeHost = null;
            notifyListeners();
        }
    }
}
