/*
 * Creates threads that all share the one name given at construction and run at priority 10, which
 * is Thread.MAX_PRIORITY.
 */
package app.pelsaren;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory2(String worker) {
        this.threadName = worker;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, this.threadName);
        thread.setPriority(10);
        return thread;
    }
}
