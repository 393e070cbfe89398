/*
 * Runnable that carries a kind, a target and a boolean. Kind 0 treats the target as a
 * NetworkStateCallback. On the main thread, it stores the boolean as the controller's
 * hasRegistered flag and notifies the owner only when that flag changes.
 */
package app.pelsaren;

public final class StateUpdateTask implements Runnable {
    public final Object target;
    public final int kind;
    public final boolean value;

    public StateUpdateTask(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int targetKind = kind;
        Object targetRef = target;
        switch (targetKind) {
            case 0:
                NetworkStateCallback callback = (NetworkStateCallback) targetRef;
                // The controller's flag and callback are touched only after the main-thread
                // assertion.
                BitmapUtils.assertMainThread();
                InteractionController parallelTaskController = callback.listener;
                boolean connected = parallelTaskController.hasRegistered;
                boolean onlineNow = value;
                parallelTaskController.hasRegistered = onlineNow;
                // The callback fires only on a change. If the flag is false and true arrives, it
                // is set and onChanged(true) runs. A second true runs nothing.
                if (connected != onlineNow) {
                    ((BooleanCallback)parallelTaskController.owner).onChanged(onlineNow);
                    return;
                }
                return;
            default:
                // Any other kind never returns normally: either throwUnexpected throws, or `throw
                // null` raises a NullPointerException.
                IdGenerator.throwUnexpected(targetRef);
                throw null;
        }
    }
}
