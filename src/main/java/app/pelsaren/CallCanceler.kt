package app.pelsaren

import kotlin.Unit

/**
 * Cancellation handler of a suspended HTTP call: cancels the call when the waiting coroutine is
 * cancelled (kind 0; no other kind is used).
 */
class CallCanceler(private val call: zz1, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
