/*
 * Runs block in a coroutine only between two lifecycle events. On startEvent it launches a
 * coroutine in scope that passes mutex and block to RunLockedCoroutine, and keeps the Job in
 * jobHolder. On stopEvent it cancels that Job and clears the holder. ON_DESTROY resumes
 * continuation with Unit so the code waiting on it can go on.
 */
package app.pelsaren;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlin.jvm.functions.Function2;

public final class ScopedLifecycleObserver implements StateListener {
    public final LifecycleEvent startEvent;
    /**
     * Shared holder for the running Job, so the stop branch can cancel what the start branch
     * launched.
     */
    public final ValueHolder jobHolder;
    public final CoroutineScope scope;
    public final LifecycleEvent stopEvent;
    public final CancellableContinuation continuation;
    public final Mutex mutex;
    public final Function2 block;

    public ScopedLifecycleObserver(LifecycleEvent startEvent, ValueHolder jobHolder, CoroutineScope scope, LifecycleEvent stopEvent, CancellableContinuation continuation, Mutex mutex, Function2 block) {
        this.startEvent = startEvent;
        this.jobHolder = jobHolder;
        this.scope = scope;
        this.stopEvent = stopEvent;
        this.continuation = continuation;
        this.mutex = mutex;
        this.block = block;
    }

    @Override
    public final void onStateChanged(LifecycleProvider lifecycleOwner, LifecycleEvent event) {
        if (event == this.startEvent) {
            ValueHolder holder = this.jobHolder;
            // Each start event launches a new Job and overwrites the reference held before.
            holder.value = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new RunLockedCoroutine(this.mutex, this.block).run(cont));
            // Returning here means a start event never also runs the stop or destroy branches.
            return;
        }
        if (event == this.stopEvent) {
            Job job = (Job) this.jobHolder.value;
            if (job != null) {
                // A Job only exists after a start event, so a stop before any start finds null and
                // does nothing.
                job.cancel(null);
            }
            this.jobHolder.value = null;
        }
        // Not chained with else, so when stopEvent is ON_DESTROY the Job is cancelled and then the
        // continuation resumes.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.continuation.resumeWith(kotlin.Unit.INSTANCE);
        }
    }
}
