/*
 * Makes threads named image-cache-refs that drop to background priority before running the task;
 * kind does not affect the threads.
 */
package app.pelsaren;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Kind 0: background-priority threads for ImageCache's reference-queue cleaner. */
public final class ThreadFactoryDelegate implements ThreadFactory {
    public final int kind;

    public ThreadFactoryDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            // Runs inside the new thread, because setThreadPriority applies to the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "image-cache-refs");
    }
}
