/*
 * Holds a suspending block so it can be kept and later run against a given coroutine scope.
 */
package app.pelsaren

import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

class SuspendBlockInvoker(
    private val block: suspend (CoroutineScope) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        block.invoke(scope)
    }
}
