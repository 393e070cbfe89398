/*
 * Returns the Context's own executor, which runs submitted tasks on the main thread.
 */
package app.pelsaren;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class ExecutorProvider {
    public static Executor getMainExecutor(Context context) {
        Executor mainExecutor;
        mainExecutor = context.getMainExecutor();
        return mainExecutor;
    }
}
