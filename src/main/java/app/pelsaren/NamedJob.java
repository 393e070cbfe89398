package app.pelsaren;

/**
 * A named unit of work for a task queue; runOnce runs it and returns the delay in nanoseconds
 * before it should run again, or -1 for no repeat.
 */
public abstract class NamedJob {
    public final String name;
    public final boolean cancelable;

    public NamedJob(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return this.name;
    }
}
