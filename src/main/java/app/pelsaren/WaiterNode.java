package app.pelsaren;

public final class WaiterNode {
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode() {
        // Each node records the thread that created it.
        FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    // Builds a node without recording a thread; used for the sentinel.
    public WaiterNode(int marker) {
    }
}
