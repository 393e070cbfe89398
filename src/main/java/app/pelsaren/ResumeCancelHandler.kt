package app.pelsaren

import kotlin.Unit

class ResumeCancelHandler(
    val continuation: DispatchedContinuationHolder<Unit>
) : BaseDataModel() {
    override fun invoke(cause: Throwable?) {
        // The cause is computed once, so the stored cause and cancel() see the same value.
        val cancellationCause = continuation.cancellationCauseFor(job)
        if (continuation.isReusable()) {
            val dispatched = continuation.delegate as RepeatOnLifecycleObserver<Unit>
            val updater = RepeatOnLifecycleObserver.reusableContinuationUpdater
            // A claimed reusable continuation stores the cause for later; otherwise its slot is released
            while (true) {
                val state = updater.get(dispatched)
                if (state == REUSABLE_CLAIMED) {
                    if (updater.compareAndSet(dispatched, REUSABLE_CLAIMED, cancellationCause)) return
                    continue
                }
                // A cause already stored means cancellation was recorded; this returns before
                // cancel().
                if (state is Throwable) return
                if (updater.compareAndSet(dispatched, state, null)) break
            }
        }
        continuation.cancel(cancellationCause)
        // Only a non-reusable continuation detaches from its parent.
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
