package app.pelsaren

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gm.ClientConfigurator

class SessionRepository(
    authStore: ReferenceAdapter,
    tokenStore: StoredValueProvider,
    val signer: ClockSource,
    val clock: CatalogRepository,
    challengeStore: StoredValueProvider,
) {
    val authStore: ValueProvider = authStore
    val tokenStore: ValueProvider = tokenStore
    val clockSource: ValueProvider = ElapsedRealtimeFunction2.INSTANCE
    val challengeStore: ValueProvider = challengeStore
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
        release: Release,
        timestamp: Long,
        preview: Boolean,
    ): ActivationState {
        // For releasePath "r1" with preview, requests go to "/releases/r1/preview/challenge" and
        // then "/releases/r1/preview/lease".
        val releasePath = "/releases/" + release.releasePath + (if (preview) "/preview" else "")
        val publicKey = withContext(Dispatchers.IO, PublicKeyTask(this))
        val nonce = IdGenerator.newId("toString(...)")
        val challengePath = "$releasePath/challenge"
        val challengeBody = ValueRow()
        challengeBody.put("public_key", publicKey)
        challengeBody.put("request_nonce", nonce)
        val challengeResponse = withContext(
            Dispatchers.IO,
            SignedPostTask(this, credential, challengePath, challengeBody),
        )
        val challenge = challengeResponse.get("challenge").asText()
        val signature = withContext(Dispatchers.IO, ChallengeSignTask(this, challenge))
        // Read after the challenge is signed and before the lease request, then handed to
        // LeaseBuildTask.
        val serverTimestamp = (clockSource.get() as Number).toLong()
        val leasePath = "$releasePath/lease"
        val leasePayload = ValueRow()
        leasePayload.put("public_key", publicKey)
        leasePayload.put("challenge", challenge)
        leasePayload.put("signature", signature)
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
    suspend fun fetchReleases(credential: WardrobeSession): List<Pair<Release, Boolean>> {
        val response = withContext(Dispatchers.IO, SignedPostTask(this, credential, "/releases", null))
        // A missing enabled flag counts as enabled, so only an explicit false yields an empty
        // list.
        if (response.members.containsKey("enabled") && !response.get("enabled").asBool()) {
            return emptyList()
        }
        // A response for another environment makes the whole fetch throw.
        check(response.get("environment").asText() == credential.environment)
        val releases = response.getList("releases")
        val entries = releases.map { element ->
            val row = element.asRow()
            val release = Release(
                row.get("outfit_id").asText(),
                row.get("release_id").asText(),
                row.get("entitlement_key").asText(),
                row.get("release_sha256").asText(),
                row.get("min_player_version").asInt(),
                row.get("title")?.asText(),
                row.get("companion_visuals")?.asBool() == true,
                row.get("character_id")?.asText() ?: "xiaonuan",
            )
            // A release outside the credential's environment fails the whole fetch rather than
            // being skipped.
            check(ReleaseGuard.matchesEnvironment(release, credential.environment))
            // accessible takes precedence, and owned is used only when accessible is absent.
            val accessible = row.get("accessible")?.asBool() ?: row.get("owned").asBool()
            Pair(release, accessible)
        }
        // One entry per outfit.
        return entries.groupBy { it.first.outfitId }.values.map { it.first() }
    }
}
