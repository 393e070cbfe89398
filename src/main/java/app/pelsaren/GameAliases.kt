package app.pelsaren

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Packages the user confirmed as a game (the game picker's "this is the game" choice), kept in the
 * prefs file confirmed_game_packages as package -> game id. They are looked up before the
 * catalog's own packages.
 */
object GameAliases {
    @JvmField
    val confirmedPackages: MutableMap<String, String> = ConcurrentHashMap()

    @Volatile
    private var loaded = false

    /** package -> game id. */
    val aliases: Map<String, String> get() = confirmedPackages
    val packageToProfileId: Map<String, String> get() = confirmedPackages

    /** Reads the confirmed packages once per process. */
    @JvmStatic
    fun load(context: Context) {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val prefs = context.applicationContext.getSharedPreferences("confirmed_game_packages", 0)
            for ((pkg, gameId) in prefs.all) {
                if (gameId is String && gameId.isNotBlank()) confirmedPackages.putIfAbsent(pkg, gameId)
            }
            loaded = true
        }
    }

    @JvmStatic
    fun ensureLoaded(context: Context) = load(context)

    /** The packages confirmed for gameId. */
    @JvmStatic
    fun aliasesFor(gameId: String): List<String> = confirmedPackages.filterValues { it == gameId }.keys.toList()
}
