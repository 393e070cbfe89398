/*
 * Runnable that, when run, calls the owner's listener only if the token it was built with still
 * equals the owner's generation and the owner is not stopped. A check scheduled before the
 * generation changed therefore does nothing. Both kind branches run the same test.
 */
package app.pelsaren;

public final class DelayedCheck implements Runnable {
    public final int kind;
    public final int token;
    public final ScriptTokenTracker owner;

    public DelayedCheck(int token, ScriptTokenTracker owner, int kind) {
        this.kind = kind;
        this.token = token;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    int token = this.token;
                    ScriptTokenTracker owner = this.owner;
                    // Only fire if no newer token was issued and the tracker is still running.
                    if (token == owner.generation && !owner.stopped) {
                        owner.listener.invoke();
                    }
                    return;
                }
            default:
                {
                    int token = this.token;
                    ScriptTokenTracker owner = this.owner;
                    // This is the same test as in kind 0; kind changes only which branch runs.
                    if (token == owner.generation && !owner.stopped) {
                        owner.listener.invoke();
                    }
                    return;
                }
        }
    }
}
