package app.pelsaren;

/**
 * Passes an asynchronous answer on to the next callback on the speech controller's handler
 * (kind 7: a native session reservation, delivered as a Boolean).
 */
public final class ChainedResult implements SingleArgCallback {
    public final CallSpeechController speech;
    public final int kind;
    public final SingleArgCallback next;

    public ChainedResult(CallSpeechController speech, int kind, SingleArgCallback next) {
        this.speech = speech;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final Object invoke(final Object result) {
        final Boolean granted = result instanceof Boolean ? (Boolean) result : Boolean.valueOf(result != null);
        this.speech.handler.post(new Runnable() {
            @Override
            public void run() {
                next.invoke(granted);
            }
        });
        return Unit.INSTANCE;
    }
}
