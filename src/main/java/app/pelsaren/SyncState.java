/*
 * Shares one process-wide AtomicBoolean flag, initially false, through a static field.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SyncState {
    public static final AtomicBoolean running = new AtomicBoolean(false);
}
