/*
 * Returns a Handler from Handler.createAsync, whose messages are asynchronous and not held back by
 * sync barriers.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
