package app.pelsaren

import android.content.Context

/** Youth-mode gate of purchases: while youth mode is on, nothing can be bought. */
object YouthModeGuard {
    class Status(@JvmField val enabled: Boolean)

    @JvmStatic
    fun check(context: Context): Status = Status(PelsaRenCore.isPurchaseRestricted(context))
}
