package app.pelsaren

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Where and how GameCatalog fetches the remote games config (GET <baseUrl>/api/config/games). */
class GameConfigRequest(
    @JvmField val baseUrl: String,
    @JvmField val client: OkHttpClient = defaultClient,
    @JvmField val logTag: String = "GameCatalog",
) {
    companion object {
        private val defaultClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
