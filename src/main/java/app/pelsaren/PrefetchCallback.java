package app.pelsaren;

/**
 * Called with a behaviour id once its clip is downloaded (kind 0): the unlock overlay can now
 * show that behaviour.
 */
public final class PrefetchCallback extends LambdaBase implements SingleArgCallback {
    public final UnlockManager manager;
    public final int kind;

    public PrefetchCallback(UnlockManager manager, int kind) {
        super(1);
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object behaviorId) {
        manager.showUnlockOverlay((String) behaviorId);
        return Placeholder2.INSTANCE;
    }
}
