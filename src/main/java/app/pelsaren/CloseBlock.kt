/*
 * Closes the connection of whichever session sessionRef resolves to when the block runs.
 */
package app.pelsaren

import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

class CloseBlock(private val sessionRef: AsrSessionRef) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sessionRef.session().connection.close()
    }
}
