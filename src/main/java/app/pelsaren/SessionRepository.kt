package app.pelsaren

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gm.ClientConfigurator
import com.google.gson.JsonObject
import kotlin.Unit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class SessionRepository(
    val entitlementConsumer: (String) -> Unit,
    authStore: () -> WardrobeSession?,
    val signer: InstallationId,
    val clock: CatalogRepository,
    challengeStore: () -> Long,
) {
    val authStore: ValueProvider = ValueProvider { authStore() }
    val clockSource: ValueProvider = ValueProvider { ElapsedRealtimeFunction2.INSTANCE.invoke() }
    val challengeStore: ValueProvider = ValueProvider { challengeStore() }
    val httpClient: HttpClient

    init {
        val builder = HttpClientBuilder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(10L, unit)
        builder.readTimeout(20L, unit)
        // Both redirect flags are cleared before ClientConfigurator runs, so it sees these
        // settings and may still change them.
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
        // For releasePath "r1" with preview, requests go to "/releases/r1/preview/challenge" and
        // then "/releases/r1/preview/lease".
        val releasePath = "/releases/" + release.releasePath + (if (preview) "/preview" else "")
        val publicKey = withContext(Dispatchers.IO, PublicKeyTask(this))
        val nonce = IdGenerator.newId("toString(...)")
        val challengePath = "$releasePath/challenge"
        val challengeBody = JsonObject()
        challengeBody.addProperty("public_key", publicKey)
        challengeBody.addProperty("request_nonce", nonce)
        val challengeResponse = withContext(
            Dispatchers.IO,
            SignedPostTask(this, credential, challengePath, challengeBody),
        )
        val challenge = challengeResponse.get("challenge").asString
        val signature = withContext(Dispatchers.IO, ChallengeSignTask(this, challenge))
        // Read after the challenge is signed and before the lease request, then handed to
        // LeaseBuildTask.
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
        check(authStore.get() == credential)
        val activationState = withContext(
            Dispatchers.Default,
            LeaseBuildTask(this, leaseResponse, credential, release, serverTimestamp, nonce, timestamp, preview),
        )
        // Checked again because the session may change while LeaseBuildTask runs; a mismatch
        // throws IllegalStateException.
        check(authStore.get() == credential)
        return activationState
    }

    /**
     * Lists releases with their access flag. When several releases share an outfit, the first one
     * in server order is kept.
     */
    suspend fun fetchReleases(credential: WardrobeSession): List<Pair<WardrobeRelease, Boolean>> {
        val response = withContext(Dispatchers.IO, SignedPostTask(this, credential, "/releases", null))
        // A missing enabled flag counts as enabled, so only an explicit false yields an empty
        // list.
        if (response.has("enabled") && !response.get("enabled").asBoolean) {
            return emptyList()
        }
        // A response for another environment makes the whole fetch throw.
        check(response.get("environment").asString == credential.environment)
        val releases = response.getAsJsonArray("releases")
        val entries = releases.map { element ->
            val row = element.asJsonObject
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
            // A release outside the credential's environment fails the whole fetch rather than
            // being skipped.
            check(ReleaseGuard.matchesEnvironment(release, credential.environment))
            // accessible takes precedence, and owned is used only when accessible is absent.
            val accessible = row.get("accessible")?.asBoolean ?: row.get("owned").asBoolean
            Pair(release, accessible)
        }
        // One entry per outfit.
        return entries.groupBy { it.first.outfitId }.values.map { it.first() }
    }
}

/** The device public key (Base64 X.509) the lease is bound to. */
internal class PublicKeyTask(private val repository: SessionRepository) : suspend (kotlinx.coroutines.CoroutineScope) -> String {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String = repository.signer.getPublicKeyBase64()
}

/** Signs the server challenge (UTF-8) with the installation key: SHA256withRSA, URL-safe Base64. */
internal class ChallengeSignTask(
    private val repository: SessionRepository,
    private val challenge: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> String {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String {
        val signer = repository.signer
        val key = signer.getOrCreateKeyStore().getKey(signer.alias, null) as java.security.PrivateKey
        val signature = java.security.Signature.getInstance("SHA256withRSA")
        signature.initSign(key)
        signature.update(challenge.toByteArray(Charsets.UTF_8))
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(signature.sign())
    }
}

/**
 * One call of the wardrobe API as the signed-in user: POST of [body] as JSON, or GET when it is
 * null. The answer must be a 2xx JSON object of at most 1 MiB.
 */
internal class SignedPostTask(
    private val repository: SessionRepository,
    private val credential: WardrobeSession,
    private val path: String,
    private val body: JsonObject?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> JsonObject {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): JsonObject {
        require(credential.baseUrl.startsWith("https://"))
        val builder = okhttp3.Request.Builder()
            .url(credential.baseUrl.trimEnd('/') + "/api/wardrobe" + path)
            .header("X-User-Id", credential.userId)
        if (body != null) {
            builder.post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
        repository.httpClient.real.newCall(builder.build()).execute().use { response ->
            check(response.isSuccessful) { "wardrobe request failed: " + response.code }
            val text = response.body?.string().orEmpty()
            check(text.length <= 1_048_576)
            return com.google.gson.JsonParser.parseString(text).asJsonObject
        }
    }
}

/**
 * Verifies the lease answer (token + catalog) against the trusted keys and builds its
 * ActivationState, anchored at the elapsed-realtime [anchorMs] and this boot.
 */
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
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): ActivationState {
        val bootId = runCatching { java.io.File("/proc/sys/kernel/random/boot_id").readText().trim() }
            .getOrDefault("process-" + java.util.UUID.randomUUID())
        return CatalogRepository.verifyWardrobeToken(
            repository.clock,
            response.get("token").asString,
            response.get("catalog").asString,
            credential,
            release,
            repository.signer.getPublicKeyHash(),
            anchorMs,
            bootId,
            nonce,
            minVersion,
            false,
            preview,
            0,
        )
    }
}

/** Release checks of the wardrobe API. */
internal object ReleaseGuard {
    /** Sandbox releases carry a "sandbox-" outfit id; production ones must not. */
    fun matchesEnvironment(release: WardrobeRelease, environment: String): Boolean =
        release.outfitId.startsWith("sandbox-") == (environment == "sandbox")
}
