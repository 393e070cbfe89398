package app.pelsaren;

/**
 * Runs block under mutex from each startEvent until the next stopEvent. It resumes continuation on
 * ON_DESTROY.
 */
public final class ScopedLifecycleObserver implements StateListener {
    public final LifecycleEvent startEvent;
    public final ValueHolder jobHolder;
    public final TaskScope scope;
    public final LifecycleEvent stopEvent;
    public final Resumable continuation;
    public final MutexLock mutex;
    public final SuspendBlock block;

    public ScopedLifecycleObserver(LifecycleEvent startEvent, ValueHolder jobHolder, TaskScope scope, LifecycleEvent stopEvent, CancellableResult continuation, ReentrantMutex mutex, SuspendBlock block) {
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
            // The job is stored in jobHolder so the matching stopEvent can cancel it.
            holder.value = KotlinSupport.launch(this.scope, null, 0, new RunLockedCoroutine(this.mutex, this.block, null), 3);
            return;
        }
        // No else here. When stopEvent is ON_DESTROY, the job is cancelled first and the
        // continuation is resumed after.
        if (event == this.stopEvent) {
            CoroutineJob job = (CoroutineJob) this.jobHolder.value;
            if (job != null) {
                job.cancelInternal(null);
            }
            this.jobHolder.value = null;
        }
        if (event == LifecycleEvent.ON_DESTROY) {
            // Resuming with Unit ends whatever is waiting on this observer.
            this.continuation.resumeWith(UnitValue.INSTANCE);
        }
    }
}
