package app.pelsaren;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Cancels the pending work stored for a voice turn: a coroutine job or a future. Null (no entry)
 * is ignored.
 */
public final class TaskCancellation {
    private TaskCancellation() {
    }

    public static void cancel(Object pending) {
        if (pending instanceof CoroutineJob) {
            ((CoroutineJob) pending).cancelInternal(new CancellationException("voice turn replaced"));
        } else if (pending instanceof Future) {
            ((Future) pending).cancel(true);
        }
    }
}
