package app.pelsaren;

import java.io.IOException;

/**
 * AsyncTimeout under short names: i enters, j exits (true when timed out), k makes the timeout
 * exception, l is called when the timeout fires, m exits and throws if it fired.
 */
public class ke extends AsyncTimeout {
    public final void i() {
        enter();
    }

    public final boolean j() {
        return exit();
    }

    public IOException k(IOException cause) {
        return newTimeoutException(cause);
    }

    public void l() {
    }

    @Override
    public final void timedOut() {
        l();
    }

    public final void m() {
        if (exit()) {
            throw throwUnchecked(k(null));
        }
    }
}
