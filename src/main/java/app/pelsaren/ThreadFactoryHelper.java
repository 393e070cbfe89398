package app.pelsaren;

import java.util.concurrent.ThreadFactory;

/**
 * Names the threads of the app's single-thread executors; kind picks the name. The threads are
 * daemons so they never keep the process alive.
 */
public final class ThreadFactoryHelper implements ThreadFactory {
    public final int kind;

    public ThreadFactoryHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name;
        switch (this.kind) {
            case 0:
                name = "app-startup";
                break;
            case 1:
                name = "crash-report-flush";
                break;
            case 5:
                name = "radio-music";
                break;
            case 6:
                name = "task-executor";
                break;
            default:
                name = "pelsaren-worker-" + this.kind;
                break;
        }
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
