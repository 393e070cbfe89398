/*
 * A Runnable tied to one turn of CompanionOverlayService. run() does nothing unless sessionId
 * still equals the service's activeTurnStartMs, so a task created for an earlier turn has no
 * effect. Variant 0 reports UTTERANCE_DISPATCHED and variant 1 reports USER_REPLY_STARTED to the
 * turn tracker when one exists. Any other variant re-arms the proactive gate.
 */
package app.pelsaren;

import android.os.SystemClock;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayTimeoutTask implements Runnable {
    // Selects which action run() performs.
    public final int variant;
    /**
     * run acts only while this equals service.activeTurnStartMs.
     */
    public final long sessionId;
    public final CompanionOverlayService service;

    /**
     * Argument order is sessionId, service, variant, unlike the field order.
     */
    public OverlayTimeoutTask(long j, CompanionOverlayService companionOverlayService, int i) {
        this.variant = i;
        this.sessionId = j;
        this.service = companionOverlayService;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                CompanionOverlayService service = this.service;
                d10.o(service, "this$0");
                if (this.sessionId == service.activeTurnStartMs) {
                    PlaybackController2 tracker = service.getTurnTracker();
                    if (tracker != null) {
                        // The trailing arguments are the same in variants 0 and 1; only the event
                        // differs.
                        PlaybackController2.reportEvent$default(tracker, TurnEvent.UTTERANCE_DISPATCHED, 0L, 0L, null, 0L, false, 62);
                    }
                }
                return;
            }
            case 1: {
                CompanionOverlayService service = this.service;
                d10.o(service, "this$0");
                if (this.sessionId == service.activeTurnStartMs) {
                    PlaybackController2 tracker = service.getTurnTracker();
                    if (tracker != null) {
                        PlaybackController2.reportEvent$default(tracker, TurnEvent.USER_REPLY_STARTED, 0L, 0L, null, 0L, false, 62);
                    }
                }
                return;
            }
            default: {
                CompanionOverlayService service = this.service;
                d10.o(service, "this$0");
                if (this.sessionId == service.activeTurnStartMs) {
                    ProactiveGate proactiveGate = service.proactiveGate;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Re-arm the gate with a 30 second deadline.
                    synchronized (proactiveGate) {
                        proactiveGate.suppressed = false;
                        proactiveGate.triggered = false;
                        proactiveGate.armed = true;
                        proactiveGate.deadlineMs = elapsedRealtime + 30000L;
                    }
                }
                return;
            }
        }
    }
}
