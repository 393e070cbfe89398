/*
 * Keeps one TaskEventLoop per thread. The first call to current() on a thread creates a
 * ThreadDispatcher bound to that thread, and later calls on the same thread return that same
 * instance.
 */
package app.pelsaren;

public abstract class CurrentThreadHolder {
    public static final ThreadLocal<TaskEventLoop> threadLocal = new ThreadLocal<>();

    public static TaskEventLoop current() {
        ThreadLocal<TaskEventLoop> threadLocal = CurrentThreadHolder.threadLocal;
        TaskEventLoop taskEventLoop = threadLocal.get();
        if (taskEventLoop == null) {
            ThreadDispatcher threadDispatcher = new ThreadDispatcher(Thread.currentThread());
            threadLocal.set(threadDispatcher);
            return threadDispatcher;
        }
        return taskEventLoop;
    }
}
