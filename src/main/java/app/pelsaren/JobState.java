package app.pelsaren;

import java.util.ArrayList;

/**
 * The state of a JobSupport that has not completed yet: whether it was started, whether it is
 * completing (its body finished, children may still run), the cause once it is cancelling, and the
 * registered completion handlers in the order they were added. Guarded by the job's lock. Like every
 * incomplete state, it is a StateHolder.
 */
public final class JobState implements StateHolder {
    public boolean active;
    public boolean completing;
    public Throwable rootCause;
    public final ArrayList<JobSupport.Handler> handlers = new ArrayList<>();

    public JobState(boolean active) {
        this.active = active;
    }

    /** The handlers are kept in the list below, not in a node chain. */
    @Override
    public ParentHandle getSnapshot() {
        return null;
    }

    /** Started and not cancelling. */
    @Override
    public boolean isReady() {
        return this.active && this.rootCause == null;
    }

    public boolean isCancelling() {
        return this.rootCause != null;
    }

    @Override
    public String toString() {
        return "JobState[active=" + active + ", completing=" + completing + ", rootCause=" + rootCause + ", handlers=" + handlers.size() + "]";
    }
}
