package app.pelsaren

import android.content.Context

/** Analytics of permission requests: the "permission_result" event of PelsaRenCore. */
object PermissionEvents {
    @JvmStatic
    fun logResult(context: Context, permission: String, granted: Boolean, source: String) {
        PelsaRenCore.INSTANCE.trackPermissionResult(context, permission, source, granted)
    }
}
