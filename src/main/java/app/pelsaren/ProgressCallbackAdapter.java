package app.pelsaren;

/**
 * Hands progress reports to a callback on the main thread (kind 0: pack sync progress); a null
 * callback drops them.
 */
public final class ProgressCallbackAdapter implements SingleArgCallback {
    public final int kind;
    public final SingleArgCallback callback;

    public ProgressCallbackAdapter(int kind, SingleArgCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object progress) {
        final SingleArgCallback target = this.callback;
        if (target != null) {
            PlaybackResources.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.invoke(progress);
                }
            });
        }
        return Unit.INSTANCE;
    }
}
