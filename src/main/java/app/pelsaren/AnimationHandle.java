package app.pelsaren;

/**
 * The animation of one fragment operation in a FragmentHost container (TaskRunnable kind 3).
 * complete() ends the effect: the host no longer holds the operation as pending.
 */
public final class AnimationHandle {
    public final FragmentHost host;
    public final FragmentOperation operation;

    public AnimationHandle(FragmentHost host, FragmentOperation operation) {
        this.host = host;
        this.operation = operation;
    }

    public final void complete() {
        this.host.pendingOperations.remove(this.operation);
    }
}
