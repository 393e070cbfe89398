/*
 * The constructor's kind picks the route for a result. Kind 0 casts the target to a ResultSink and
 * delivers to it. Any other kind uses the target as a String key into PendingCallbacks.callbacks,
 * claims that key's consumer list under PendingCallbacks.lock, and then calls each consumer.
 */
package app.pelsaren;

import java.util.ArrayList;

/** Passes a font fetch result to one sink, or to every callback waiting under a request key. */
public final class CacheListener implements ResultConsumer {
    public final int kind;
    public final Object target;

    public CacheListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        complete((FontResult) result);
    }

    public final void complete(FontResult result) {
        switch (kind) {
            case 0:
                if (result == null) {
                    // A null result still reaches the sink, as a FontResult with code -3.
                    result = new FontResult(null, -3);
                }
                ((ResultSink) this.target).deliver(result);
                break;
            default: {
                ArrayList<ResultConsumer> sinks;
                synchronized (PendingCallbacks.lock) {
                    sinks = (ArrayList<ResultConsumer>) PendingCallbacks.callbacks.getOrDefault((String) target, null);
                    if (sinks == null) return;
                    // Removing the list while still holding the lock means a second completion for
                    // the same key finds nothing and returns, so each waiter is called once.
                    PendingCallbacks.callbacks.remove((String) target);
                }
                // Consumers run after the lock is released, in the order they were added to the
                // list.
                for (int i = 0; i < sinks.size(); i++) {
                    sinks.get(i).accept(result);
                }
                break;
            }
        }
    }
}
