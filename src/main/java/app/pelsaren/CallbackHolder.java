package app.pelsaren;

/** Holds the one-argument callback that ActionCallback2 kind 9 reports an error to. */
public final class CallbackHolder {
    public final SingleArgCallback callback;

    public CallbackHolder(SingleArgCallback callback) {
        this.callback = callback;
    }
}
