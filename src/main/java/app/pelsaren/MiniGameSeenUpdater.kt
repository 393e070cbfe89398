/*
 * Loads the mini-game list on the IO dispatcher, then applies it to the home fragment only if the
 * fragment is still on the same refresh and the stored access token still matches the one used for
 * the request. On the first non-empty load it also records which games start out as seen.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun markMiniGamesSeen(fragment: HomeFragment, generation: Int, context: Context, requestToken: String) {
    val pair: Pair<List<MiniGameCard>, String>? = withContext(Dispatchers.IO) { loadMiniGames(context, requestToken) }
    // A newer refresh or a view that is no longer ready makes this result stale, so it is dropped.
    if (!fragment.isViewReady() || generation != fragment.refreshGeneration) {
        return
    }
    val preferences = context.applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
    val string = preferences.getString("access_token", null)
    var trim: String? = null
    if (string != null) {
        trim = string.trim().toString()
        if (trim.length <= 0) {
            trim = null
        }
    }
    // A blank stored token counts as null, so a token that was changed or cleared during the load
    // discards the result.
    if (trim != requestToken) {
        return
    }
    if (pair != null) {
        val component1 = pair.first
        val component2 = pair.second
        val sharedPreferences = context.getSharedPreferences("home_play", 0)
        // The seen set is written once, only when games were returned and the key has never been
        // stored.
        if (!component1.isEmpty() && !sharedPreferences.contains("mini_seen_game_ids_v1")) {
            // On an updated install no game starts as seen; on a fresh install all current ones do.
            val isUpdate = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // An updated install has lastUpdateTime after firstInstallTime; if the package
                // lookup throws, it is treated as a fresh install.
                packageInfo.firstInstallTime < packageInfo.lastUpdateTime
            } catch (e: Throwable) {
                false
            }
            val edit = sharedPreferences.edit()
            val ids = ArrayList<String>(component1.size)
            for (card in component1) {
                ids.add(card.id)
            }
            edit.putStringSet("mini_seen_game_ids_v1", if (isUpdate) emptySet() else ids.toSet()).apply()
        }
        fragment.allGames = component1
        fragment.characterKey = component2
        fragment.populatePlayGames(false)
        return
    }
}

/** Runs MiniGameLoader in place: the mini-game list with the game id of an unexited match, or null. */
@Suppress("UNCHECKED_CAST")
private fun loadMiniGames(context: Context, requestToken: String): Pair<List<MiniGameCard>, String>? =
    MiniGameLoader(context, requestToken, null).invokeSuspend(kotlin.Unit) as Pair<List<MiniGameCard>, String>?
