/*
 * Holds the outcome of an asynchronous task (a result or an exception, plus a completed flag) and
 * a list of listeners, with all of that state guarded by the single lock object. A listener added
 * after completion is dispatched at once on the caller's thread. A listener added before
 * completion waits in the list until notifyListeners runs each one under the lock and then drops
 * the list.
 */
package app.pelsaren;

import java.util.ArrayList;

public final class CompletableTask extends BaseTask {
    public final Object lock = new Object();
    public ArrayList listeners = new ArrayList<>();
    public Object result;
    public Exception exception;
    public boolean completed;

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final Object getResult() {
        // An exception stored on the task wins over any result: callers get it wrapped in a
        // RuntimeException instead of a value.
        synchronized (this.lock) {
            if (this.exception != null)
                throw new RuntimeException(this.exception);
            return this.result;
        }
    }

    @Override
    public final boolean isSuccessful() {
        boolean ret;
        synchronized (this.lock) {
            // Success needs both conditions, so a task that has not completed reports false even
            // with no exception stored.
            ret = this.completed && this.exception == null;
        }
        return ret;
    }

    public final void addOnCompleteListener(TaskResultDispatcher listener) {
        boolean complete;
        synchronized (lock) {
            // The inner block takes the same lock again, which Java monitors allow, so it adds no
            // extra blocking.
            synchronized (lock) {
                complete = this.completed;
            }
            if (!complete)
                this.listeners.add(listener);
        }
        // Dispatch happens after the lock is released, so a listener that calls back into this
        // task cannot hold the lock while it runs.
        if (complete)
            listener.dispatch(this);
    }

    public final void notifyListeners() {
        synchronized (lock) {
            for (TaskListener entry : (ArrayList<TaskListener>) this.listeners) {
                // A listener that throws ends the loop, so the later listeners are not run and the
                // list is not cleared; checked exceptions are wrapped and runtime ones are passed
                // on unchanged.
                try {
                    ((TaskResultDispatcher) entry).dispatch(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            this.listeners = null;
        }
    }
}
