package app.pelsaren;

/**
 * A delayed retry of CallSpeechController.playRetryCalls with the next attempt number; kind 0 is
 * posted while the controller is busy, kind 1 after it was forced back to idle.
 */
public final class RetryRunnable implements Runnable {
    public final CallSpeechController controller;
    public final String state;
    public final int attempt;
    public final int kind;

    public RetryRunnable(CallSpeechController controller, String state, int attempt, int kind) {
        this.controller = controller;
        this.state = state;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.controller.playRetryCalls(this.attempt + 1, this.state);
    }
}
