package app.pelsaren;

/**
 * Speech-controller steps run on its handler, by kind: 1 stops it (the pending call and intent
 * are dropped, the state goes back to idle).
 */
public final class SpeechControlTask implements Runnable {
    public final CallSpeechController speech;
    public final int kind;

    public SpeechControlTask(CallSpeechController speech, int kind) {
        this.speech = speech;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 1) throw new IllegalStateException("unknown kind " + this.kind);
        this.speech.latestCall = null;
        this.speech.intent = null;
        this.speech.handler.removeCallbacksAndMessages(null);
        this.speech.setCurrentState("idle_calm");
    }
}
