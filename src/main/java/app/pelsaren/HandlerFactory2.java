/*
 * Creates an asynchronous Handler on the given looper, whose messages are not held back by sync
 * barriers.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

/**
 * Helper for {@link Handler}.
 */
public abstract class HandlerFactory2 {

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }

}
