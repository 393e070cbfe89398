/*
 * Fetches a perception policy on the IO dispatcher, then caches it and hands it to the owner only
 * if the current provider id still equals token and the foreground source still equals cacheKey.
 */
package app.pelsaren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigSyncTask(
    private val token: String,
    private val owner: GameMomentProbe,
    private val cacheKey: String,
) {
    suspend fun run() {
        try {
            val baseUrl = "https://api.service.example".trim().trimEnd('/')
            val client = PerceptionPolicyClient(baseUrl)
            val fetched = withContext(Dispatchers.IO) { client.fetchPolicy(token) } ?: return
            if (ListenerRegistry2.currentProvider?.id != token) return
            if (owner.foregroundSource.current() != cacheKey) return
            PelsaRenCore.cachePerceptionPolicy(owner.appContext, fetched.policy, fetched.raw)
            owner.pendingPolicy = fetched.policy
        } finally {
            // Cleared on every exit, including the early returns and any thrown exception.
            owner.probeScheduled = false
        }
    }
}
