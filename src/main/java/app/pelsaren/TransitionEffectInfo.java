package app.pelsaren;

/**
 * The transition of one fragment operation in a FragmentHost container (Callback kind 3).
 * complete() ends the effect: the host no longer holds the operation as pending.
 */
public final class TransitionEffectInfo {
    public final FragmentHost host;
    public final FragmentOperation operation;

    public TransitionEffectInfo(FragmentHost host, FragmentOperation operation) {
        this.host = host;
        this.operation = operation;
    }

    public final void complete() {
        this.host.pendingOperations.remove(this.operation);
    }
}
