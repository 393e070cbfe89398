/*
 * Plain holder of an executor, an active flag, a lock object and an untyped pending list, all
 * public.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ExecutorQueue {
    public Executor executor;
    public boolean active;
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList<>();

    public ExecutorQueue(Executor owner, Finishable callback) {
    }
}
