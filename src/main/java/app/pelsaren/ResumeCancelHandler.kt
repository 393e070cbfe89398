/*
 * Acts as a cancellation callback that cancels a CancellableContinuation. For a reusable
 * continuation, it first updates the slot of its DispatchedContinuation.
 */
package app.pelsaren

import kotlin.Unit

class ResumeCancelHandler(
    val continuation: CancellableContinuation
) : BaseDataModel() {
    override fun invoke(obj: Any?): Any? {
        onCancellation(obj as Throwable?)
        return Unit
    }

    override fun onCancellation(cause: Throwable?) {
        // The incoming cause is not used; the cause comes from getContinuationException(job).
        val cancellationCause = continuation.getContinuationException(job)
        if (isReusable(continuation)) {
            val dispatched = continuation.delegate as DispatchedContinuation
            val updater = DispatchedContinuation.UPDATER
            // A claimed reusable continuation stores the cause for later; otherwise its slot is released
            while (true) {
                val state = updater.get(dispatched)
                if (state == DispatchedContinuation.REUSABLE_CLAIMED) {
                    if (updater.compareAndSet(dispatched, DispatchedContinuation.REUSABLE_CLAIMED, cancellationCause)) return
                    continue
                }
                // A failed compareAndSet retries. A slot that already holds a Throwable, or that
                // just received this cause, returns before cancel runs.
                if (state is Throwable) return
                if (updater.compareAndSet(dispatched, state, null)) break
            }
        }
        continuation.cancel(cancellationCause)
        // Only non-reusable continuations are detached.
        if (!isReusable(continuation)) {
            continuation.detachChild()
        }
    }

    // Reusable: resume mode 2 over a DispatchedContinuation.
    private fun isReusable(c: CancellableContinuation): Boolean =
        c.resumeMode == 2 && c.delegate is DispatchedContinuation
}
