package app.pelsaren;

/**
 * A named unit of work for a task queue; a runs it once and returns the delay in nanoseconds
 * before it should run again, or -1 for no repeat.
 */
public abstract class Task {
    public final String b;
    public final boolean c;

    public Task(String name, boolean cancelable) {
        this.b = name;
        this.c = cancelable;
    }

    public abstract long a();

    @Override
    public String toString() {
        return this.b;
    }
}
