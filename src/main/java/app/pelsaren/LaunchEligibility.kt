package app.pelsaren

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Whether a package may count as a game: a launchable app that is not part of the system image
 * (updated system apps count). null when the package is not installed.
 */
object LaunchEligibility {
    @JvmStatic
    fun isEligible(context: Context, packageName: String): Boolean? {
        val pn = packageName.trim()
        if (pn.isEmpty()) return null
        val pm = context.packageManager
        val info = try {
            pm.getApplicationInfo(pn, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        if (pn == context.packageName) return false
        val system = info.flags and ApplicationInfo.FLAG_SYSTEM != 0 &&
            info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 0
        if (system) return false
        return pm.getLaunchIntentForPackage(pn) != null
    }
}
