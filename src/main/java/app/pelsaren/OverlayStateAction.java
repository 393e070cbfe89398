/*
 * Applies an on or off change to the overlay service when b() is called. It first updates the turn
 * tracker, if there is one, and notifies its host. If active, it then arms the proactive gate and
 * shows the bubble; if not, it stops proactive behaviour.
 */
package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayStateAction extends r41 implements xq0 {
    public final boolean active;
    public final CompanionOverlayService service;
    public final boolean wakeIdle;

    public OverlayStateAction(boolean z, CompanionOverlayService companionOverlayService, boolean z2) {
        super(0);
        this.active = z;
        this.service = companionOverlayService;
        this.wakeIdle = z2;
    }

    @Override
    public final Object b() {
        CompanionOverlayService service = this.service;
        PlaybackController2 tracker = service.getTurnTracker();
        if (tracker != null) {
            boolean active = this.active;
            tracker.running = active;
            // This is an OR-assignment, so wakeIdle can set hasPendingStop but never clears it.
            tracker.hasPendingStop |= this.wakeIdle;
            tracker.host.onStateChanged(tracker.playbackState);
            // The host is reset only while the tracker is PAUSED, and only after the state
            // callback has run.
            if (tracker.playbackState == ProfileTemplate.PAUSED) {
                tracker.host.reset();
            }
        }
        if (this.active) {
            ProactiveGate proactiveGate = this.service.proactiveGate;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            synchronized (proactiveGate) {
                // The gate is not armed when suppressed or already armed, so an existing deadline
                // is kept. Otherwise, with windowMs 5000 at elapsedRealtime 100000, the deadline
                // is 105000.
                if (!proactiveGate.suppressed && !proactiveGate.armed) {
                    proactiveGate.armed = true;
                    proactiveGate.deadlineMs = elapsedRealtime + proactiveGate.windowMs;
                }
            }
            if (!this.service.bubbleVisible) {
                this.service.bubbleVisible = true;
                // Removing before posting leaves exactly one bubbleRenderer queued on the main
                // handler.
                this.service.mainHandler.removeCallbacks(this.service.bubbleRenderer);
                this.service.mainHandler.post(this.service.bubbleRenderer);
            }
        } else {
            this.service.stopProactive();
        }
        return tq2.a;
    }
}
