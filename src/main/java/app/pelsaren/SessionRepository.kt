/*
 * Talks to the wardrobe release API through one HTTP client built per repository. fetchReleases
 * lists the releases a session can see. acquireLease runs a challenge-response exchange to obtain
 * an ActivationState for one release. Network and key work run on Dispatchers.IO through small
 * task classes that call back into this repository, and lease building runs on
 * Dispatchers.Default. fetchReleases throws on an environment mismatch, and acquireLease throws if
 * the session changes midway, in both cases from check.
 */
package app.pelsaren

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gm.ClientConfigurator
import com.google.gson.JsonObject
import kotlin.Unit

class SessionRepository(
    @JvmField val authStore: StoredValueProvider,
    @JvmField val tokenStore: StoredValueProvider,
    val signer: InstallationId,
    val clock: CatalogRepository,
    challengeStore: StoredValueProvider,
) {
    /**
     * The elapsed-realtime function is read afresh on every get, so no value is cached.
     */
    val clockSource: ValueProvider = ValueProvider { ElapsedRealtimeFunction2.INSTANCE.invoke() }
    /**
     * The property shadows the constructor parameter of the same name and reads its current value
     * on each get.
     */
    val challengeStore: ValueProvider = ValueProvider { challengeStore.current() }
    @JvmField val httpClient: HttpClient

    /**
     * Timeouts are 10 s to connect and 20 s to read, and redirects are not followed;
     * ClientConfigurator.configure must run before HttpClient(builder) so its changes reach the
     * built client.
     */
    init {
        val builder = HttpClientBuilder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(10L, unit)
        builder.readTimeout(20L, unit)
        builder.followRedirects = false
        builder.followSslRedirects = false
        ClientConfigurator.configure(builder)
        httpClient = HttpClient(builder)
    }

    suspend fun acquireLease(
        credential: WardrobeSession,
        release: WardrobeRelease,
        timestamp: Long,
        preview: Boolean,
    ): ActivationState {
        // Example: releasePath "abc" with preview gives "/releases/abc/preview", so the calls go
        // to "/releases/abc/preview/challenge" and "/releases/abc/preview/lease".
        val releasePath = "/releases/" + release.releasePath + (if (preview) "/preview" else "")
        val publicKey = withContext(Dispatchers.IO, PublicKeyTask(this))
        val nonce = IdGenerator.newId("toString(...)")
        val challengePath = "$releasePath/challenge"
        val challengeBody = JsonObject()
        challengeBody.addProperty("public_key", publicKey)
        challengeBody.addProperty("request_nonce", nonce)
        // The public key is sent again with the lease, and the nonce is handed to LeaseBuildTask.
        val challengeResponse = withContext(
            Dispatchers.IO,
            SignedPostTask(this, credential, challengePath, challengeBody),
        )
        // If "challenge" is missing, get returns null and asString throws, which ends the exchange
        // before any lease call.
        val challenge = challengeResponse.get("challenge").asString
        val signature = withContext(Dispatchers.IO, ChallengeSignTask(this, challenge))
        // The clock is read after the challenge is signed and before the lease request, and it
        // becomes LeaseBuildTask's anchor time.
        val serverTimestamp = (clockSource.get() as Number).toLong()
        val leasePath = "$releasePath/lease"
        val leasePayload = JsonObject()
        leasePayload.addProperty("public_key", publicKey)
        leasePayload.addProperty("challenge", challenge)
        leasePayload.addProperty("signature", signature)
        val leaseResponse = withContext(
            Dispatchers.IO,
            SignedPostTask(this, credential, leasePath, leasePayload),
        )
        // The signed-in session must not have changed while the lease was requested.
        check(authStore.current() == credential)
        val activationState = withContext(
            Dispatchers.Default,
            LeaseBuildTask(this, leaseResponse, credential, release, serverTimestamp, nonce, timestamp, preview),
        )
        // The session is checked again after building, since it may change while LeaseBuildTask
        // runs; a mismatch throws instead of returning state for the old session.
        check(authStore.current() == credential)
        return activationState
    }

    suspend fun fetchReleases(credential: WardrobeSession): List<Pair<WardrobeRelease, Boolean>> {
        val response = withContext(Dispatchers.IO, SignedPostTask(this, credential, "/releases", null))
        // A missing "enabled" field counts as enabled. Only an explicit false returns an empty
        // list, and it does so before the environment check.
        if (response.has("enabled") && !response.get("enabled").asBoolean) {
            return emptyList()
        }
        // Throws IllegalStateException when the response's environment differs from the session's.
        check(response.get("environment").asString == credential.environment)
        val releases = response.getAsJsonArray("releases")
        // Rows map in response order, and groupBy keeps first-seen key order, so the first row per
        // outfit wins. Example: rows A/r1, A/r2, B/r3 give A/r1 and B/r3.
        val entries = releases.map { element ->
            val row = element.asJsonObject
            // Required fields throw when absent. Title may be null, companion visuals are true
            // only when present and true, and a missing character id falls back to a default.
            val release = WardrobeRelease(
                row.get("outfit_id").asString,
                row.get("release_id").asString,
                row.get("entitlement_key").asString,
                row.get("release_sha256").asString,
                row.get("min_player_version").asInt,
                row.get("title")?.asString,
                row.get("companion_visuals")?.asBoolean == true,
                row.get("character_id")?.asString ?: "xiaonuan",
            )
            // Example: outfit "sandbox-x" passes only in environment "sandbox", and outfit "x"
            // passes only outside it; any other pairing throws.
            check(ReleaseGuard.matchesEnvironment(release, credential.environment))
            // If "accessible" is missing, "owned" is used instead, and that field is then
            // required.
            val accessible = row.get("accessible")?.asBoolean ?: row.get("owned").asBoolean
            Pair(release, accessible)
        }
        // One entry per outfit.
        return entries.groupBy { it.first.outfitId }.values.map { it.first() }
    }
}

/** The installation public key (URL-safe Base64) the lease is bound to. */
internal class PublicKeyTask(private val repository: SessionRepository) : suspend (kotlinx.coroutines.CoroutineScope) -> String {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String = repository.signer.getPublicKeyBase64()
}

/** Signs the server challenge with the installation key (SignRequest). */
internal class ChallengeSignTask(
    private val repository: SessionRepository,
    private val challenge: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> String {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String = SignRequest(repository, challenge).sign()
}

/** One authorized wardrobe API call (WardrobeRequestCoroutine's body runs without suspending). */
internal class SignedPostTask(
    private val repository: SessionRepository,
    private val credential: WardrobeSession,
    private val path: String,
    private val body: JsonObject?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> JsonObject {
    /**
     * The result is cast to JsonObject, so a result of another type throws inside the caller's
     * withContext.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): JsonObject =
        WardrobeRequestCoroutine(repository, credential, path, body, null).invokeSuspend(Unit) as JsonObject
}

/** Verifies the lease answer and builds its ActivationState (LeaseRefresher's body). */
internal class LeaseBuildTask(
    private val repository: SessionRepository,
    private val response: JsonObject,
    private val credential: WardrobeSession,
    private val release: WardrobeRelease,
    private val anchorMs: Long,
    private val nonce: String,
    private val minVersion: Long,
    private val preview: Boolean,
) : suspend (kotlinx.coroutines.CoroutineScope) -> ActivationState {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): ActivationState =
        LeaseRefresher(repository, response, credential, release, anchorMs, nonce, minVersion, preview, null)
            .invokeSuspend(Unit) as ActivationState
}

/** Release checks of the wardrobe API. */
internal object ReleaseGuard {
    /** Sandbox releases carry a "sandbox-" outfit id; production ones must not. */
    fun matchesEnvironment(release: WardrobeRelease, environment: String): Boolean =
        release.outfitId.startsWith("sandbox-") == (environment == "sandbox")
}
