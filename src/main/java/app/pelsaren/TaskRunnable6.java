/*
 * Task whose kind selects one of three actions on target, run through run() or invoke(), which
 * always returns Placeholder2.INSTANCE. Kind 0 finishes an overlay controller's request only if
 * tag still equals its requestId, so a stale task does nothing. Kind 1 puts a companion overlay
 * service's panel in default mode and relayouts it with tag. Any other kind runs a PCM player's
 * writer loop on the current thread.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class TaskRunnable6 extends LambdaBase implements Finishable {
    public final int kind;
    public final Object target;
    public final int tag;

    public TaskRunnable6(int tag, int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.tag = tag;
    }

    public TaskRunnable6(int tag, OverlayController2 controller) {
        super(0);
        this.kind = 0;
        this.tag = tag;
        this.target = controller;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                OverlayController2 controller = (OverlayController2) this.target;
                if (this.tag == controller.requestId) {
                    controller.finishRequest();
                }
                return;
            case 1:
                CompanionOverlayService service = (CompanionOverlayService) this.target;
                service.applyPanelState(OverlayMode.DEFAULT);
                service.updateOverlayLayout(this.tag);
                return;
            default:
                // Raises the current thread's priority before the loop; lower values mean higher
                // priority.
                android.os.Process.setThreadPriority(-16);
                try {
                    PcmStreamPlayer.writerLoop((PcmStreamPlayer) this.target);
                } finally {
                    PcmStreamPlayer pcmStreamPlayer = (PcmStreamPlayer) this.target;
                    // When the loop ends or throws, failed is set only if generation still equals
                    // tag, so a loop from an older generation cannot mark a newer one failed.
                    if (pcmStreamPlayer.generation.get() == this.tag) {
                        pcmStreamPlayer.failed.set(true);
                    }
                }
                return;
        }
    }

    @Override
    public final Object invoke() {
        Placeholder2 result = Placeholder2.INSTANCE;
        switch (this.kind) {
            case 0:
                run();
                return result;
            case 1:
                run();
                return result;
            default:
                run();
                return result;
        }
    }
}
