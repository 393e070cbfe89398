/*
 * Hands out generation tokens for script runs, so a stale completion can be told apart from the
 * current one. begin increments the generation, marks it active and returns it. end with the
 * matching token clears active only once, and abort bumps the generation so every outstanding
 * token goes stale. Changes to the generation happen under the instance lock. Each accepted
 * transition logs a line and posts an object carrying the token to the main dispatcher.
 */
package app.pelsaren;

import android.os.Handler;

public final class ScriptTokenTracker {
    public volatile boolean active;
    public volatile int generation;
    /** Read by DelayedCheck: a stopped tracker fires no more notifications. Nothing in the first commit sets it. */
    public volatile boolean stopped;
    public final Finishable listener;
    public final SingleArgCallback logger;
    public final SingleArgCallback mainDispatcher;
    public final SingleArgCallback workDispatcher;

    public ScriptTokenTracker(Handler handler, OverlayCallback overlayCallback, OverlayActionTask actionTask) {
        HandlerDispatcher handlerDispatcher = new HandlerDispatcher(2, handler);
        DelayFunction delayFunction = DelayFunction.INSTANCE;
        this.mainDispatcher = handlerDispatcher;
        this.workDispatcher = overlayCallback;
        this.listener = actionTask;
        this.logger = delayFunction;
    }

    public final void abort(String reason) {
        int snapshot = 0;
        synchronized(this) {
            this.generation = this.generation + 1;
            this.active = false;
            // The token is captured inside the lock, so the logged and posted value is the one
            // this call produced, even if another thread calls begin right after.
            snapshot = this.generation;
        }
        this.logger.invoke("abort reason=" + reason + " token=" + snapshot);
        this.mainDispatcher.invoke(new DelayedCheck(snapshot, this, 1));
    }

    public final void end(int i, String owner) {
        boolean ended = false;
        synchronized(this) {
            // A token from an earlier begin, or a second end for the same token, is ignored. For
            // example, if begin returns 5 and abort then makes the generation 6, end(5) is only
            // logged.
            if (i != this.generation || !this.active) {
            } else {
                this.active = false;
                ended = true;
            }
        }
        if (!ended) {
            this.logger.invoke("end ignored owner=" + owner + " token=" + i + " gen=" + this.generation + " active=" + this.active);
            return;
        } else {
            this.logger.invoke("end owner=" + owner + " token=" + i);
            this.mainDispatcher.invoke(new DelayedCheck(i, this, 0));
        }
    }

    public final int begin(String owner, String scriptName) {
        int token = 0;
        int snapshot = 0;
        synchronized(this) {
            snapshot = this.generation + 1;
            this.generation = snapshot;
            this.active = true;
            token = this.generation;
        }
        // A null script name is logged as an empty string, while the raw value is still passed to
        // DeferredCall.
        String detail = scriptName == null ? "" : scriptName;
        this.logger.invoke("begin owner=" + owner + " token=" + token + " script=" + detail);
        this.mainDispatcher.invoke(new DeferredCall(token, 3, this, scriptName));
        return token;
    }
}
