package app.pelsaren

import android.content.Context
import android.os.SystemClock
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

internal class RewardRepository(context: Context) {
    // ReferralPostTask (the request body) reads app and client directly.
    @JvmField val app: Context = context.applicationContext
    /**
     * appContext refers to the same object as app, and the methods below read it through
     * appContext.
     */
    @JvmField val appContext: Context = app
    /**
     * Redirects are turned off for both plain and TLS hops, so a 3xx reply comes back as is and is
     * not followed. NetworkPolicy.configure gets the builder before build(), so anything it sets
     * is part of this client.
     */
    @JvmField val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .also { NetworkPolicy.configure(it) }
        .build()

    /**
     * Maps the /me response onto HomeState. Required fields are read without null checks, so a
     * missing key makes get return null and the following access throws. Only environment, code,
     * trial and registration_time_required may be absent or JSON null.
     */
    suspend fun fetchHome(session: ReferralSession): HomeState {
        val data = request(session, "/me", null)
        val enabled = data.get("enabled").asBoolean
        val activationEnabled = data.get("activation_enabled").asBoolean
        val environment = data.get("environment")?.takeUnless { it is JsonNull }?.asString
        val code = data.get("code")?.takeUnless { it is JsonNull }?.asString
        val monthlyRemaining = data.get("monthly_remaining").asInt
        val canBind = data.get("can_bind").asBoolean
        val bindingState = data.get("binding_state").asString
        // server_time must be an ISO-8601 instant that Instant.parse accepts. It is kept as epoch
        // milliseconds and later serves as the clock for checking whether a trial is active.
        val serverTimeMillis = Instant.parse(data.get("server_time").asString).toEpochMilli()
        val rewards = data.getAsJsonArray("rewards").map { item ->
            val reward = item.asJsonObject
            val id = reward.get("id").asString
            val role = reward.get("role").asString
            val duration = reward.get("duration_seconds").asInt
            val state = reward.get("state").asString
            // When trial is absent or null, the reward carries no outfit window.
            val trial = reward.get("trial")?.takeUnless { it is JsonNull }?.let { PelsaRenCore.parseOutfitWindow(it.asJsonObject) }
            val entry = ReferralReward(id, role, duration, state, trial)
            // Each reward must be for INVITER or INVITEE and last 86,400 to 259,200 seconds, which
            // is one to three days. A single entry out of range fails the whole fetch with
            // IllegalArgumentException.
            require(role in setOf("INVITER", "INVITEE") && duration in 86_400..259_200)
            entry
        }
        // An absent or null value counts as true.
        val registrationTimeRequired =
            data.get("registration_time_required")?.takeUnless { it is JsonNull }?.asBoolean ?: true
        return HomeState(
            enabled,
            activationEnabled,
            environment,
            code,
            monthlyRemaining,
            canBind,
            bindingState,
            serverTimeMillis,
            ArrayList(rewards),
            registrationTimeRequired,
        )
    }

    /**
     * Turns each invitation into one display line of the form "date · outcome". Any
     * inviter_outcome other than GRANTED gets the second message.
     */
    suspend fun fetchInvitations(session: ReferralSession): List<String> =
        request(session, "/invitations", null).getAsJsonArray("invitations").map { item ->
            val invitation = item.asJsonObject
            // The date is taken in Asia/Shanghai (UTC+8), so an instant at 17:00 UTC falls on the
            // next calendar day.
            val date = Instant.parse(invitation.get("created_at").asString).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate()
            val outcome = if (invitation.get("inviter_outcome").asString == "GRANTED") "双方资格已发放" else {
                "新人已获奖励，你本月奖励已达上限"
            }
            "$date · $outcome"
        }

    suspend fun fetchOutfits(session: ReferralSession, reward: String): List<ReferralOutfit> {
        // Throws IllegalArgumentException unless reward parses as a UUID, before it is placed into
        // the request path.
        UUID.fromString(reward)
        return request(session, "/rewards/$reward/outfits", null).getAsJsonArray("outfits").map { item ->
            val outfit = item.asJsonObject
            ReferralOutfit(
                outfit.get("outfit_id").asString,
                outfit.get("title").asString,
                outfit.get("eligible").asBoolean,
                outfit.get("reason")?.takeUnless { it is JsonNull }?.asString,
                outfit.get("bootstrap_bytes").asLong,
            )
        }
    }

    /**
     * Asks /prepare for a release using a fresh key and nonce, then verifies the release and
     * builds an ActivationState proof from it. It then fetches the wardrobe pack to disk. The
     * session is checked again after the proof and after the download, so an account switch stops
     * the flow before a Preparation is returned.
     */
    suspend fun prepareRelease(
        session: ReferralSession,
        reward: String,
        outfitId: String,
        callback: WardrobeDownloader,
    ): Preparation {
        UUID.fromString(reward)
        // Captures the caller's Job, which is null if the context has none, and hands it to
        // PackTicketFetcher.
        val job = coroutineContext[Job]
        val identity = InstallationId()
        // A new nonce for each call. The same value is sent to the server and passed into the
        // proof.
        val nonce = UUID.randomUUID().toString()
        val publicKey = withContext(Dispatchers.IO) { identity.publicKeyBase64 }
        // A monotonic start time taken before the network call. It goes into the proof along with
        // bootId, and activateOutfit later checks validity against the elapsedRealtime of that
        // moment.
        val startedAt = SystemClock.elapsedRealtime()
        val response = request(session, "/rewards/$reward/prepare", JsonObject().apply {
            addProperty("outfit_id", outfitId)
            addProperty("public_key", publicKey)
            addProperty("request_nonce", nonce)
        })
        val environment = response.get("environment").asString
        // Only the production environment is accepted. Anything else ends the preparation with
        // IllegalStateException before any keys are loaded.
        check(environment == "production")
        val releaseData = response.get("release").asJsonObject
        val release = WardrobeRelease(
            releaseData.get("outfit_id").asString,
            releaseData.get("release_id").asString,
            releaseData.get("entitlement_key").asString,
            releaseData.get("release_sha256").asString,
            releaseData.get("min_player_version").asInt,
            releaseData.get("title").asString,
            releaseData.get("companion_visuals").asBoolean,
            "xiaonuan",
        )
        // The server must return the release for the outfit that was asked for.
        check(release.outfitId == outfitId)
        // The loader results are cast to Map and String, and a different runtime type throws
        // ClassCastException.
        val keys = withContext(Dispatchers.IO) { WardrobeKeyLoader(this@RewardRepository, environment, null).invokeSuspend(kotlin.Unit) as Map<*, *> }
        val bootId = withContext(Dispatchers.IO) { BootSessionIdLoader(2, null).invokeSuspend(kotlin.Unit) as String }
        val wardrobeSession = WardrobeSession(1, session.sessionId, session.baseUrl, environment)
        val proof = withContext(Dispatchers.Default) {
            CatalogSyncContinuation(keys, response, release, wardrobeSession, identity, startedAt, bootId, nonce, null)
                .invokeSuspend(kotlin.Unit) as ActivationState
        }
        // Checked after the slow proof step, so a login or account change during it stops the flow
        // before any pack download starts.
        checkSession(session)
        val packManager = WardrobePackManager(appContext, null, ClientProvider(8, this))
        val fetcher = PackTicketFetcher(this, job, session, proof, wardrobeSession, bootId, 1)
        val onState = PackStateListener(1, callback)
        val onProgress = PackProgressCallback(1, callback)
        val root = withContext(Dispatchers.IO) {
            prepareWardrobePack(packManager, proof, fetcher, false, onState, onProgress)
        }
        // Checked again after the download, because the account may have changed while the pack
        // was being fetched.
        checkSession(session)
        return Preparation(reward, release, proof, root)
    }

    /**
     * Activates the prepared outfit on the server, but only while the proof is still valid and the
     * pack on disk still matches the release digest.
     */
    suspend fun activateOutfit(
        session: ReferralSession,
        preparation: Preparation,
    ): ReferralTrial {
        checkSession(session)
        return try {
            // Both conditions sit inside the try, so a stale preparation goes through the same
            // reconciliation as a failed request.
            check(
                preparation.proof.isValid(preparation.proof.session, SystemClock.elapsedRealtime(), preparation.proof.bootId) &&
                    isPrepared(preparation.root, preparation.proof)
            ) { "准备状态已变化，请重新准备装扮后启用" }
            val result = request(session, "/rewards/${preparation.reward}/activate", JsonObject().apply {
                addProperty("outfit_id", preparation.release.outfitId)
            })
            // The activate response is parsed as an outfit window and must name the prepared
            // outfit.
            val trial = PelsaRenCore.parseOutfitWindow(result)
            check(trial.outfit == preparation.release.outfitId)
            trial
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // The activation may have gone through even though the call failed; confirm against the server state.
            val reconciled = try {
                fetchHome(session)
            } catch (cancel: CancellationException) {
                throw cancel
            } catch (ignored: Exception) {
                throw error
            }
            // A success is accepted only when exactly one reward has this id and its trial names
            // the same outfit and is active at the server time. No matching id, a duplicate id, or
            // an inactive trial rethrows the original error.
            reconciled.rewards.filterIsInstance<ReferralReward>().singleOrNull { it.id == preparation.reward }?.trial
                ?.takeIf { it.outfit == preparation.release.outfitId && it.isActiveAt(reconciled.serverTime) }
                ?: throw error
        }
    }

    /**
     * Every server call goes through this method. If the task returns anything other than a
     * JsonObject, the cast throws ClassCastException.
     */
    suspend fun request(session: ReferralSession, path: String, body: JsonObject?): JsonObject =
        withContext(Dispatchers.IO) {
            // The request body runs without suspending, so it is run here directly on IO.
            ReferralPostTask(this@RewardRepository, session, path, body, null).invokeSuspend(Unit) as JsonObject
        }

    /**
     * Builds the current session with getSession and compares it using equals. getSession throws
     * by itself when the user no longer qualifies.
     */
    fun checkSession(session: ReferralSession) {
        check(getSession() == session) { "账号或环境已切换，请重新打开" }
    }

    fun getSession(): ReferralSession {
        val app = appContext
        // Three gates must all pass: a stored privacy_policy_version of at least 3 (a missing
        // value reads as 0), a valid session, and a non-guest account.
        if (app.applicationContext.getSharedPreferences("pelsaren_prefs", 0).getInt("privacy_policy_version", 0) >= 3 &&
            PelsaRenCore.hasValidSession(app) && !PelsaRenCore.isGuest(app)
        ) {
            val userId = checkNotNull(PelsaRenCore.userId(app))
            // Trailing slashes are stripped so paths such as "/me" join with a single slash. The base is the
            // commerce one: TaskRunner case 15 opens a reward only when base|user is the store's session key.
            val baseUrl = "https://api.service.example".trim().trimEnd('/')
            // The token comes from the stored snapshot, and checkNotNull throws if no snapshot is
            // stored.
            val snapshot = checkNotNull(PelsaRenCore.readSessionSnapshot(app))
            return ReferralSession(userId, baseUrl, snapshot.token)
        }
        throw IllegalStateException("请先登录正式账号")
    }

    /** The core pack under [root] is still the verified release: its ready marker names the release digest. */
    private fun isPrepared(root: File, proof: ActivationState): Boolean = runCatching {
        // The marker must be 1 to 4096 bytes, and a missing file has length 0. Any read or parse
        // error makes runCatching return false, so the pack then counts as not prepared.
        val marker = File(root, "wardrobe-ready.json")
        marker.length() in 1L..4096L &&
            JsonParser.parseString(marker.readText()).asJsonObject.get("release_sha256").asString == proof.release.digest
    }.getOrDefault(false)
}
