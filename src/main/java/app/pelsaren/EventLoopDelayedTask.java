package app.pelsaren;

/**
 * A task of the coroutine event loop (TaskEventLoop) that runs once the loop's clock reaches
 * nanoTime; tasks order by that time.
 */
public abstract class EventLoopDelayedTask implements Runnable, Comparable<EventLoopDelayedTask> {
    /** When the task is due, in System.nanoTime() units. */
    public long nanoTime;

    public EventLoopDelayedTask(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    @Override
    public int compareTo(EventLoopDelayedTask other) {
        long diff = this.nanoTime - other.nanoTime;
        return diff > 0 ? 1 : diff < 0 ? -1 : 0;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanoTime + ']';
    }
}
