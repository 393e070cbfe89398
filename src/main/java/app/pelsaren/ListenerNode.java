package app.pelsaren;

import java.util.concurrent.Executor;

/**
 * One completion listener of a FutureBase: the task, the executor it runs on, and the next node.
 * TOMBSTONE marks a list that has already been run, so later listeners run at once.
 */
public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode(null, null);

    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
