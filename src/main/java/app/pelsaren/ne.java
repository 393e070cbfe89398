package app.pelsaren;

/** Pool of reusable bitmap-pool keys, kept in the queue of ScopedContextBase (at most 20). */
public abstract class ne extends ScopedContextBase {
    public static final int MAX_SIZE = 20;

    /** Takes a key back; keys beyond MAX_SIZE are dropped. */
    public final void g(ft1 key) {
        if (this.queue.size() < MAX_SIZE) {
            this.queue.offer(key);
        }
    }
}
