/*
 * Runs each command at once on the calling thread; every mode value falls to the default branch,
 * so mode does not change this.
 */
package app.pelsaren;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int mode;

    public DirectExecutor(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            default:
                command.run();
                return;
        }
    }
}
