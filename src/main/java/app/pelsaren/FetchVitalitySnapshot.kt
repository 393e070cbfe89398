/*
 * Returns the commerce source's product result for the given session key.
 */
package app.pelsaren

import android.os.SystemClock

suspend fun fetchVitalitySnapshot(
    controller: DressController,
    priceSource: CommerceApi,
    key: Session
): CheckoutResult {
    SystemClock.elapsedRealtime()
    return priceSource.fetchProducts(key)
}
