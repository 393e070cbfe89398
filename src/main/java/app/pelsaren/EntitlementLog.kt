package app.pelsaren

import android.util.Log
import java.util.concurrent.atomic.AtomicLong

/** Counts consumed entitlements and notes each in Logcat. */
object EntitlementLog {
    @JvmField val consumed = AtomicLong()

    @JvmStatic
    fun onConsume() {
        Log.i("PelsaRenWardrobe", "entitlement consumed #" + consumed.incrementAndGet())
    }
}
