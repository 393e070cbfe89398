package app.pelsaren;

import android.os.Handler;

/**
 * Hands a Runnable to a Handler's thread (ScriptTokenTracker's main dispatcher). Kind 2 posts it.
 */
public final class HandlerDispatcher implements SingleArgCallback {
    public final int kind;
    public final Handler handler;

    public HandlerDispatcher(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        this.handler.post((Runnable) obj);
        return Unit.INSTANCE;
    }
}
