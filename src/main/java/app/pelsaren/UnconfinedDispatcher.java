/*
 * Dispatches a task by running it at once on the calling thread, with no queue and no thread
 * switch.
 */
package app.pelsaren;

/**
 * Dispatchers.Unconfined: resumes in whatever thread resumes it.
 */
public final class UnconfinedDispatcher extends CoroutineDispatcherBase {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    @Override
    public void dispatch(Operator context, Runnable runnable) {
        // dispatch returns only after the task finishes, and anything the task throws reaches the
        // caller of dispatch.
        runnable.run();
    }

    @Override
    public String toString() {
        return "Dispatchers.Unconfined";
    }
}
