/*
 * Executor whose mode picks where a task runs: mode 0 starts a new thread for each task, mode 1
 * posts through BitmapUtils.mainHandler(), modes 2 and 3 run it inline on the caller's thread, and
 * any other mode posts it to the main looper.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public int mode;

    /**
     * Default mode 4 falls into the main-looper branch.
     */
    public DispatchExecutor() {
        this(4);
    }

    public DispatchExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                new Thread(runnable).start();
                return;
            case 1:
                BitmapUtils.mainHandler().post(runnable);
                return;
            case 2:
                runnable.run();
                return;
            case 3:
                runnable.run();
                return;
            default:
                new Handler(Looper.getMainLooper()).post(runnable);
                return;
        }
    }
}
