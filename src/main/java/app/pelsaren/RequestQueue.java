package app.pelsaren;

import java.util.ArrayDeque;

/** The calls waiting to run; the queue itself is the lock its calls are changed under. */
public final class RequestQueue {
    public final ArrayDeque<QueuedCall> calls = new ArrayDeque<>();
}
