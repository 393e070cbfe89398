/*
 * Runs one of three playback steps picked by mode, holding owner, client and target as untyped
 * fields that each mode casts back. Modes 0 and 1 ask a PlaybackDirector to wait for a cue. Mode 0
 * does this after speech and releases inFlight afterwards. Mode 1 does it on idle, unless a
 * request is in flight or speech is ongoing. Mode 2 attaches a new Surface to a PlaybackEngine's
 * renderer and restarts playback if the session epoch is still current.
 */
package app.pelsaren;

import android.os.SystemClock;
import android.view.Surface;

import com.lorlenix.pelsaren.runtime.P1;

import app.pelsaren.d10;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaybackTask implements Runnable {
    public final int mode;
    public final long timeMs;
    public final Object owner;
    public final Object client;
    public final Object target;
    public final long delayMs;

    /**
     * Only modes 0 and 1 suit this constructor, because mode 2 would cast the director to
     * PlaybackEngine and fail. In those modes delayMs carries a session epoch, not a delay.
     */
    public PlaybackTask(PlaybackDirector playbackDirector, long timeMs, PlaybackDirectorClient playbackDirectorClient, String sessionId, long delayMs, int mode) {
        this.mode = mode;
        this.owner = playbackDirector;
        this.timeMs = timeMs;
        this.client = playbackDirectorClient;
        this.target = sessionId;
        this.delayMs = delayMs;
    }

    public PlaybackTask(long timeMs, PlaybackEngine playbackEngine, P1 renderer, Surface surface, long delayMs) {
        this.mode = 2;
        this.timeMs = timeMs;
        this.owner = playbackEngine;
        this.client = renderer;
        this.target = surface;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                long retryAt = this.timeMs;
                PlaybackDirector self = (PlaybackDirector) this.owner;
                PlaybackDirectorClient client = (PlaybackDirectorClient) this.client;
                String sessionId = (String) this.target;
                long sessionEpochAtDispatch = this.delayMs;
                d10.o(self, "this$0");
                AtomicBoolean requestInFlight = self.inFlight;
                d10.o(client, "$client");
                d10.o(sessionId, "$sid");
                try {
                    // The 25000 and 2000 values are fixed for this path. The idle path uses 12000
                    // and a hint taken from the snapshot.
                    self.waitForCue(retryAt, client, sessionId, 25000L, sessionEpochAtDispatch, 2000L, "post_speech_preview");
                    return;
                } finally {
                    requestInFlight.set(false);
                }
            case 1:
                long targetAt = this.timeMs;
                PlaybackDirector self2 = (PlaybackDirector) this.owner;
                PlaybackDirectorClient client2 = (PlaybackDirectorClient) this.client;
                String sessionId2 = (String) this.target;
                long scheduledAt = this.delayMs;
                d10.o(self2, "this$0");
                d10.o(client2, "$client");
                d10.o(sessionId2, "$sid");
                // An in-flight request makes this idle check a no-op. While speech is ongoing,
                // checks are rescheduled for the same targetAt instead.
                if (!self2.inFlight.get()) {
                    if (((Boolean) self2.isSpeaking.invoke()).booleanValue()) {
                        self2.scheduleCueChecks(targetAt);
                        return;
                    }
                    SituationSnapshot snapshot = (SituationSnapshot) self2.cueSource.invoke();
                    Long idleMs = snapshot.voiceMs;
                    // The hint is 2000 when the snapshot has no voiceMs; otherwise d10.s derives
                    // it from voiceMs and 2000.
                    long delayHintMs = idleMs != null ? d10.s(idleMs.longValue(), 2000L) : 2000L;
                    self2.waitForCue(targetAt, client2, sessionId2, 12000L, scheduledAt, delayHintMs, "idle");
                    return;
                }
                return;
            default:
                long sessionEpoch = this.timeMs;
                PlaybackEngine self3 = (PlaybackEngine) this.owner;
                P1 engine = (P1) this.client;
                Surface surface = (Surface) this.target;
                d10.o(self3, "this$0");
                d10.o(surface, "$surface");
                // A stale epoch, a null renderer or an unbound engine releases the new surface
                // instead of attaching it.
                if (sessionEpoch != self3.sessionEpoch.get() || engine == null || !self3.bound) {
                    surface.release();
                    return;
                } else {
                    Surface oldSurface = self3.surface;
                    boolean attachWindow = engine.setSurface(surface);
                    self3.surface = surface;
                    // The old surface is released only after the new one is handed to the renderer
                    // and stored.
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    // The epoch is checked again after setSurface, so a session change during the
                    // attach leaves surfaceReady false.
                    self3.surfaceReady = attachWindow && sessionEpoch == self3.sessionEpoch.get();
                    SystemClock.elapsedRealtime();
                    Thread.currentThread().getName();
                    if (self3.surfaceReady) {
                        PelsaRenCore.sharedHelperEighteen.initSessionIfNeeded();
                        // The fallback request is read into a local and cleared before replay. It
                        // is then honoured by posting AnimationRunnable with this epoch to the
                        // main handler.
                        boolean hwFallbackPending = self3.hwFallbackRequested;
                        self3.hwFallbackRequested = false;
                        // The failure streak and stall flag reset so the new surface starts with
                        // no recorded failures. The current node is then replayed with -1 as the
                        // first argument.
                        self3.hwFailStreak = 0;
                        self3.hwStalled = false;
                        self3.playNode(-1, self3.currentNodeIdVolatile);
                        if (hwFallbackPending) {
                            self3.mainHandler.post(new AnimationRunnable(sessionEpoch, self3, 1));
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }
}
