/*
 * Completes a shared CompletableTask exactly once, with either a result or an exception. Both
 * setters lock on the task's lock and return early if the task is already complete, so the first
 * caller wins. They then store the value, wake threads waiting on the lock and notify listeners,
 * all while still holding the lock.
 */
package app.pelsaren;

public final class ResultHolder {
    public final CompletableTask state = new CompletableTask();

    public final void setException(Exception value) {
        CompletableTask state = this.state;
        Object obj;
        obj = state.lock;
        synchronized (obj) {
            if (state.completed) {
                return;
            }
            state.completed = true;
            state.exception = value;
            state.lock.notifyAll();
            // Listeners run under the lock, so a listener that blocks also delays any other
            // completer.
            state.notifyListeners();
        }
    }

    public final void setResult(Object value) {
        CompletableTask state = this.state;
        Object obj;
        obj = state.lock;
        synchronized (obj) {
            if (state.completed) {
                return;
            }
            state.completed = true;
            state.result = value;
            state.lock.notifyAll();
            state.notifyListeners();
        }
    }
}
