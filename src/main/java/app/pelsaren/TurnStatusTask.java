package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/**
 * Reports the end of a voice turn to the service's playback controller on the main thread. Kind 1
 * marks the turn as failed. A task whose generation is no longer the active turn does nothing.
 */
public final class TurnStatusTask implements Runnable {
    public final long generation;
    public final CompanionOverlayService service;
    public final String turnId;
    public final int kind;

    public TurnStatusTask(long generation, CompanionOverlayService service, String turnId, int kind) {
        this.generation = generation;
        this.service = service;
        this.turnId = turnId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.generation != this.service.activeTurnStartMs) {
            return;
        }
        PlaybackController2 controller = this.service.getPlaybackController();
        if (controller != null && this.turnId != null && this.kind == 1) {
            controller.onTurnFailed(this.turnId);
        }
    }
}
