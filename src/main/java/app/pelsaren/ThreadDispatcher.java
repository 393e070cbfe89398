package app.pelsaren;

/**
 * Holds one thread, fixed at construction; V() returns it.
 */
public final class ThreadDispatcher extends mh0 {
    public final Thread thread;

    public ThreadDispatcher(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread V() {
        return this.thread;
    }
}
