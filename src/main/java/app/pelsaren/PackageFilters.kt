package app.pelsaren

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager

/**
 * Package checks of the game tracker: which packages are game hosts (game centres and the
 * vendors' game assistants that sit over or in front of a game) and which apps were in the
 * foreground lately (from usage events).
 */
object PackageFilters {
    /** Usage events older than this are not read for the foreground. */
    private const val FOREGROUND_WINDOW_MS = 60_000L

    private val GAME_HOSTS = setOf(
        "com.huawei.gameassistant", "com.huawei.gamebox", "com.hihonor.gameassistant",
        "com.xiaomi.gamecenter", "com.miui.securitycenter", "com.coloros.gamespace",
        "com.oplus.games", "com.nearme.gamecenter", "com.vivo.gamewatch", "com.vivo.game",
        "com.samsung.android.game.gametools", "com.samsung.android.game.gamehome",
        "com.tencent.gamehelper.smoba", "com.tencent.gamehelper"
    )

    private val GAME_HOST_MARKERS = listOf("gameassistant", "gamespace", "gamecenter", "gamebox", "gamehelper")

    @JvmStatic
    fun isGameHost(packageName: String): Boolean {
        val pn = packageName.trim().lowercase()
        if (pn.isEmpty()) return false
        return pn in GAME_HOSTS || GAME_HOST_MARKERS.any { pn.contains(it) }
    }

    /** Foreground apps of the last minute, newest first (each package once). */
    @JvmStatic
    fun foregroundPackages(context: Context, ownIds: Set<String>): Foreground {
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
            ?: return Foreground(emptyList())
        val now = System.currentTimeMillis()
        val events = try {
            usm.queryEvents(now - FOREGROUND_WINDOW_MS, now)
        } catch (e: SecurityException) {
            return Foreground(emptyList())
        }
        val order = ArrayList<String>()
        val event = UsageEvents.Event()
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                val pn = event.packageName ?: continue
                order.remove(pn)
                order.add(pn)
            }
        }
        order.reverse()
        return Foreground(order)
    }

    /** Foreground packages, newest first; primary is the app in front now. */
    class Foreground(val recent: List<String>) {
        val primary: String?
            get() = recent.firstOrNull()

        /** The newest package behind the primary one that is not one of [ownIds]. */
        fun secondary(ownIds: Set<String>): String? =
            recent.drop(1).firstOrNull { it !in ownIds && it != primary }
    }
}

/** Whether [packageName] is installed on this device. */
fun isInstalled(context: Context, packageName: String): Boolean =
    try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

/**
 * The profile of a package: the resolver's or the catalog's game, else a "cls:<package>"
 * profile named after the app's label.
 */
fun profileFor(context: Context, packageName: String): GameProfile2 {
    val pn = packageName.trim()
    GamePackageResolver.loadInfo(pn)?.let { return it }
    GameCatalog.findGameByPackage(pn)?.let { return it }
    val label = try {
        val pm = context.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(pn, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        pn
    }
    return GameProfile2("cls:$pn", label, setOf(pn), emptyList<String>(), "")
}
