package app.pelsaren;

/**
 * Posted to the speech controller's handler (CallbackDispatcher3 kind 10): sets its busy flag; once
 * it clears, the call that waited is applied.
 */
public final class UpdateTask implements Runnable {
    public final CallSpeechController controller;
    public final boolean value;

    public UpdateTask(CallSpeechController controller, boolean value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public void run() {
        this.controller.busy = this.value;
        if (!this.value) {
            this.controller.flushLatestCall();
        }
    }
}
