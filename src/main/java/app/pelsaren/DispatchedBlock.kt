/*
 * Switches to the main dispatcher's immediate variant, then hands the stored observer, lifecycle,
 * caller scope and block to collectLifecycleFlow, with the block cast to a plain two-argument
 * function taking a continuation.
 */
package app.pelsaren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

/** Runs the lifecycle-bound [block] on Dispatchers.Main.immediate. */
internal class DispatchedBlock(
    private val observer: ObserverSlot,
    private val lifecycle: LifecycleState,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        withContext(Dispatchers.Main.immediate) {
            @Suppress("UNCHECKED_CAST")
            collectLifecycleFlow(observer, lifecycle, scope, block as kotlin.Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>)
        }
    }
}
