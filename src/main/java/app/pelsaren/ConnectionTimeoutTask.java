/*
 * Subclass of ke whose l() override only calls d() on the zz1 passed to the constructor.
 */
package app.pelsaren;

import app.pelsaren.ke;
import app.pelsaren.zz1;

public final class ConnectionTimeoutTask extends ke {
    public final zz1 connection;

    public ConnectionTimeoutTask(zz1 connection) {
        this.connection = connection;
    }

    @Override
    public final void l() {
        this.connection.d();
    }
}
