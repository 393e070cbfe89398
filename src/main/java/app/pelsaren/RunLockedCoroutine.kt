/*
 * Runs the action under the mutex inside a child scope, so the lock stays held until the
 * coroutines the action launches there have also finished.
 */
package app.pelsaren

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.functions.Function2

class RunLockedCoroutine(val mutex: Mutex, val action: Function2<*, *, *>) {
    suspend fun run() {
        mutex.withLock {
            @Suppress("UNCHECKED_CAST")
            coroutineScope { SuspendBlockInvoker(action as suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit).invoke(this) }
        }
    }
}
