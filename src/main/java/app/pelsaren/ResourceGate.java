package app.pelsaren;

/**
 * Gate that wardrobe pack preparation waits on: while the playback resources' background work
 * (CoroutineStatus / TaskQueue) is running, a new preparation does not start its transfer.
 */
public final class ResourceGate {
    private ResourceGate() {
    }

    public static boolean isBusy() {
        return CoroutineStatus.isBusy();
    }
}
