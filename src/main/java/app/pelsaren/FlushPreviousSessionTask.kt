package app.pelsaren

import android.content.Context
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

/**
 * Run after a payment SDK returns: reconciles the stored pending payment with the payments server,
 * which clears the record once the order is settled. A failure only leaves the record for the
 * next check.
 */
class FlushPreviousSessionTask(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            PaymentFlow.reconcilePendingPayment(context, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("PaymentFlow", "pending payment not reconciled", e)
        }
    }
}
