package app.pelsaren

import android.content.Context

suspend fun fetchAccountInfo(context: Context) {
    try {
        // Catches Throwable, so cancellation is swallowed here as well.
        PaymentFlow.reconcilePendingPayment(context, false)
    } catch (th: Throwable) {
        // Failures are ignored; the result is not used.
    }
}
