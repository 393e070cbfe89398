package app.pelsaren;

import android.media.ToneGenerator;

/**
 * The companion call's timed tasks, by kind: 0 ends the connecting phase (connected: the pending
 * result gets true; never connected: the start is rejected as timed out); 1 plays the connecting
 * tone every 2 s while connecting.
 */
public final class CallTimerTask implements Runnable {
    public final CompanionCallController controller;
    public final int kind;

    public CallTimerTask(CompanionCallController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CompanionCallController c = this.controller;
        switch (this.kind) {
            case 0:
                if (!c.connecting.get()) return;
                c.releaseTone();
                c.connecting.set(false);
                if (c.connectedAtMs > 0L) {
                    CallbackInterface result = c.pendingResult;
                    c.pendingResult = null;
                    if (result != null) result.invoke(Boolean.TRUE);
                } else {
                    c.endCall("timeout", false);
                }
                return;
            case 1:
                ToneGenerator tone = c.toneGenerator;
                if (!c.connecting.get() || tone == null) return;
                tone.startTone(ToneGenerator.TONE_SUP_RINGTONE, 1000);
                c.mainHandler.postDelayed(this, 2000L);
                return;
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
