/*
 * Wraps the shop, membership, wardrobe and order endpoints of one backend. The fetch and action
 * methods build a URL from a Session's base and send it through the private request helper, which
 * uses GET without a body and POST with one, then map the JSON reply into the app's model types
 * with Gson. A Session comes from loadSession, which first checks stored consent and login state.
 * Callers pass that Session into every call, so one chain of calls stays on one account. Several
 * volatile fields record which session a step last ran for, and verifyAccount compares a saved
 * session with a freshly loaded one.
 */
package app.pelsaren

import android.content.Context
import android.os.SystemClock
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CommerceApi(private val context: Context) {
    @JvmField
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .apply { registerBuiltinTypes() }
        .build()

    /**
     * Throws IllegalStateException unless the stored privacy policy version is at least 3 (a
     * missing value reads as 0) and a valid session exists; with requireAuth a guest session is
     * refused as well. The checks run in that order, so missing consent is reported before missing
     * login.
     */
    fun loadSession(requireAuth: Boolean): Session {
        val prefs = context.applicationContext.getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
        check(prefs.getInt("privacy_policy_version", 0) >= 3) {
            "请先阅读并同意隐私政策"
        }
        check(PelsaRenCore.hasValidSession(context) && !(requireAuth && PelsaRenCore.isGuest(context))) {
            "登录后可查看购买记录"
        }
        // Even after both checks pass, a null user id or token throws IllegalArgumentException
        // instead of producing a half-filled Session.
        val userId = requireNotNull(PelsaRenCore.userId(context))
        // trimEnd drops a trailing slash, so the paths appended below, which all begin with '/',
        // never produce a double slash.
        val base = "https://api.service.example".trim().trimEnd('/')
        val token = requireNotNull(PelsaRenCore.accessToken(context))
        return Session(userId, base, token)
    }

    /**
     * Always requires a signed-in user, so a guest session makes this throw.
     */
    fun currentSession(): Session = loadSession(true)

    /** The session that the last request other than a catalog read was sent for; null until then. */
    @Volatile
    var boundSession: Session? = null
        private set

    /** Binds the client to the session a request is sent for (PurchaseContinuation). */
    fun bindSession(session: Session) {
        boundSession = session
    }

    /** The promo loop's name for [loadSession]. */
    fun snapshot(requireAuth: Boolean): Session = loadSession(requireAuth)

    /** The promo loop's try-on query: the current try-on (see [fetchTryOn]). */
    suspend fun query(session: Session): TryOnStatus = fetchTryOn(session)

    /**
     * A membership announcement (no outfit, no character) counts as redeemed when the membership it
     * sells is already active, so it is not shown to a member.
     */
    suspend fun redeem(session: Session): PromoRedemption =
        PromoRedemption(fetchMembershipStatus(session).active)

    /** The session whose membership status was last fetched successfully; null until then. */
    @Volatile
    var membershipLoadedFor: Session? = null
        private set

    fun markMembershipLoaded(session: Session) {
        membershipLoadedFor = session
    }

    /** The session the user last picked a character under (CharacterSyncNavigator); null until then. */
    @Volatile
    var selectedSession: Session? = null
        private set

    fun markSelected(session: Session) {
        selectedSession = session
    }

    /** The session whose wallet was last loaded (WalletLoadContinuation); null until then. */
    @Volatile
    var walletLoadedFor: Session? = null
        private set

    fun remember(session: Session) {
        walletLoadedFor = session
    }

    /**
     * The membership catalog's product, when there is one, goes first in the product list, and the
     * catalog's outfit products supply the entitlement keys. Payment channels and wallet data are
     * used only when environment equals "production"; otherwise channels is empty and the
     * wallet-derived fields are null or empty.
     */
    suspend fun fetchProducts(session: Session): CheckoutResult {
        val body = request(session, session.base + "/api/commerce/products?kind=all", allowDegraded = true)
        val root = JsonParser.parseString(body).asJsonObject
        val environment: String? = root.get("environment").asString
        val trusted = environment == "production"
        val channels = if (trusted) {
            // Channel names that match no PaymentSession entry are dropped, so an unknown channel
            // shortens the list instead of failing the call.
            root.get("channels").asJsonArray.mapNotNull { element ->
                PaymentSession.entries.firstOrNull { it.channel == element.asString }
            }
        } else {
            emptyList()
        }
        // The membership catalog is optional here: any failure except cancellation leaves it out
        val catalog = try {
            fetchMembershipCatalog(session)
        } catch (e: CancellationException) {
            // Rethrowing stops a cancelled coroutine from carrying on as if only the catalog were
            // missing.
            throw e
        } catch (e: Exception) {
            null
        }
        val wallet = root.get("wallet")?.takeIf { trusted && it.isJsonObject }?.asJsonObject
        val products = listOfNotNull(catalog?.product) + root.get("products").asJsonArray
            .map { PelsaRenCore.parseProduct(it.asJsonObject) }
        val resolvedEnvironment = environment!!
        val agreement = PelsaRenUtils.parseVersionInfo(
            root.get("agreement")?.takeIf { it !is JsonNull }?.asJsonObject,
            false
        )
        ActivityUtilsKt.recordPurchaseTerms(agreement)
        // A missing or unparsable server_time gives null rather than failing the whole catalog
        // read.
        val serverTime = runCatching { Instant.parse(root.get("server_time").asString).toEpochMilli() }.getOrNull()
        // elapsedRealtime is monotonic, so time elapsed since this fetch can be measured
        // regardless of changes to the device's wall clock.
        val fetchedAt = SystemClock.elapsedRealtime()
        val entitlements = catalog?.products.orEmpty()
            .filter { it.productKind == "outfit" }
            .map { it.entitlementKey }
            .toSet()
        val walletBalance = wallet?.get("balance")?.asInt
        // Maps each pack key to its bonus integer; for example {"p1":{"bonus":5}} gives p1 to 5.
        // Without a wallet the map is empty.
        val bonusPacks = wallet?.getAsJsonObject("packs")
            ?.entrySet()
            ?.associate { (packId, value) -> packId to value.asJsonObject.get("bonus").asInt }
            .orEmpty()

        return CheckoutResult(
            products = products,
            channels = channels,
            environment = resolvedEnvironment,
            agreement = agreement,
            serverTime = serverTime,
            fetchedAt = fetchedAt,
            entitlements = entitlements,
            walletBalance = walletBalance,
            bonusPacks = bonusPacks,
            historyToken = wallet?.get("history_token")?.takeIf { it !is JsonNull }?.asString,
        )
    }

    /**
     * sales_enabled is required. Both voucher counts default to 0, the two exemption flags default
     * to false, and products defaults to an empty list when absent or not an array. A missing or
     * JSON null product gives null.
     */
    suspend fun fetchMembershipCatalog(session: Session): SubscriptionStatus {
        val body = request(session, session.base + "/api/membership/catalog", allowDegraded = true)
        val root = JsonParser.parseString(body).asJsonObject
        return SubscriptionStatus(
            product = root.get("product")?.takeIf { it !is JsonNull }?.asJsonObject
                ?.let { PelsaRenCore.parseProduct(it) },
            salesEnabled = root.get("sales_enabled").asBoolean,
            voucherPoints = root.get("voucher_points")?.asInt ?: 0,
            voucherCount = root.get("voucher_count")?.asInt ?: 0,
            radioVitalityExempt = root.get("radio_vitality_exempt")?.asBoolean ?: false,
            products = root.get("products")?.takeIf { it is JsonArray }?.asJsonArray
                ?.map { PelsaRenCore.parseProduct(it.asJsonObject) }
                ?: emptyList(),
            adventureVitalityExempt = root.get("adventure_vitality_exempt")?.asBoolean ?: false
        )
    }

    suspend fun fetchMembershipStatus(session: Session): MembershipState {
        val body = request(session, session.base + "/api/membership/status")
        val root = JsonParser.parseString(body).asJsonObject
        // Reads an ISO-8601 instant as epoch milliseconds; a missing or JSON null field gives
        // null.
        fun timestamp(name: String) = root.get(name)
            ?.takeIf { it !is JsonNull }
            ?.asString
            ?.let { Instant.parse(it).toEpochMilli() }
        fun flag(name: String) = root.get(name)?.asBoolean ?: false
        // Parsed only when vouchers is a JSON object. period_id, points and available_slots are
        // required; expires_at is optional.
        val voucher = root.get("vouchers")?.takeIf { it is JsonObject }?.asJsonObject?.let { voucher ->
            MembershipVoucher(
                voucher.get("period_id").asString,
                voucher.get("points").asInt,
                voucher.get("available_slots").asJsonArray.map { it.asInt },
                voucher.get("expires_at")?.asString
                    ?.let { Instant.parse(it).toEpochMilli() }
            )
        }
        // active is required; every timestamp and flag falls back to null or false.
        return MembershipState(
            active = root.get("active").asBoolean,
            validUntil = timestamp("valid_until"),
            nextRenewAt = timestamp("next_renew_at"),
            voucher = voucher,
            radioVitalityExempt = flag("radio_vitality_exempt"),
            lastValidUntil = timestamp("last_valid_until"),
            adventureVitalityExempt = flag("adventure_vitality_exempt")
        )
    }

    /**
     * UUID.fromString throws IllegalArgumentException for a malformed period id, and slot must be
     * 1, 2 or 3. Both checks run before anything is sent, and the reply body is ignored.
     */
    suspend fun redeemVoucher(session: Session, periodId: String, slot: Int) {
        UUID.fromString(periodId)
        require(slot in 1..3)
        val url = session.base + "/api/membership/vouchers/redeem"
        val body = JsonObject().apply {
            addProperty("period_id", periodId)
            addProperty("slot", slot)
        }
        request(session, url, body)
    }

    suspend fun fetchRewards(session: Session): List<RewardReference> {
        val body = request(session, session.base + "/api/wardrobe/rewards")
        return parseRewards(body)
    }

    suspend fun claimReward(session: Session, key: String): RewardReference {
        // The key must be 2 to 64 characters of lowercase letters, digits and hyphens, starting
        // with a letter or digit, so it cannot change the path it is inserted into.
        require(key.matches(Regex("[a-z0-9][a-z0-9-]{1,63}")))
        val url = session.base + "/api/wardrobe/rewards/$key/claim"
        val body = request(session, url, JsonObject())
        // single throws unless the reply lists exactly one reward with this id.
        return parseRewards(body).single { it.id == key }
    }

    /**
     * Loads a fresh session, which refuses guests, and throws IllegalStateException when it is not
     * equal to the expected one, for example after a sign-out or an account switch.
     */
    fun verifyAccount(expected: Session) = check(currentSession() == expected) {
        "账号或环境已切换，请重新加载"
    }

    suspend fun warmBeans(session: Session): BeanHistory {
        val body = request(session, session.base + "/api/commerce/warm-beans")
        val root = JsonParser.parseString(body).asJsonObject
        return BeanHistory(
            ArrayList(root.get("entries").asJsonArray.map { value ->
                val entry = value.asJsonObject
                BeanEntry(
                    entry.get("title").asString,
                    when (entry.get("action").asString) {
                        "spend" -> "订单抵扣"
                        "topup" -> "充值到账"
                        "checkin" -> "签到到账"
                        "restore" -> "抵扣退回"
                        else -> "充值退款"
                    },
                    entry.get("created_at")?.asString
                        ?.let { source ->
                            runCatching {
                                // Formats the instant in the device's time zone as month, day,
                                // hour and minute; a missing or unparsable created_at gives an
                                // empty string.
                                Instant.parse(source).atZone(ZoneId.systemDefault())
                                    .format(DateTimeFormatter.ofPattern("MM月dd日 HH:mm"))
                            }.getOrDefault("")
                        }.orEmpty(),
                    entry.get("delta").asInt
                )
            }),
            root.get("enabled").asBoolean
        )
    }

    suspend fun fetchTryOn(session: Session): TryOnStatus {
        val body = request(session, session.base + "/api/wardrobe/tryon")
        val root = JsonParser.parseString(body).asJsonObject
        // A missing or JSON null tryon yields a null entry; when an entry is present, all six
        // fields are required.
        val tryOn = root.get("tryon")?.takeIf { it !is JsonNull }?.asJsonObject?.let { entry ->
            val outfitId = entry.get("outfit_id").asString
            val releaseId = entry.get("release_id").asString
            val displayId = entry.get("display_id").asString
            val previousOutfitId = entry.get("previous_outfit_id").asString
            val endsAt = Instant.parse(entry.get("ends_at").asString).toEpochMilli()
            val active = entry.get("active").asBoolean
            WardrobeTryOn(endsAt, outfitId, releaseId, displayId, previousOutfitId, active)
        }
        return TryOnStatus(root.get("available").asBoolean, tryOn)
    }

    suspend fun createOrder(
        session: Session,
        productKey: String,
        requestId: String,
        consent: JsonObject?,
        beansUsed: Int?
    ): WardrobeOrder {
        // requestId must be a UUID, and this is checked before the order is sent.
        UUID.fromString(requestId)
        val url = session.base + "/api/commerce/orders"
        val body = JsonObject().apply {
            addProperty("product_id", productKey)
            addProperty("request_id", requestId)
            // Gson stores a null consent as JSON null, so the consent field is always present in
            // the body.
            add("consent", consent)
            beansUsed?.let { addProperty("beans_used", it) }
        }
        val response = request(session, url, body)
        val orderId = JsonParser.parseString(response).asJsonObject
            .get("order").asJsonObject
            .get("id").asString!!
        // Re-reads the new order by id and throws IllegalArgumentException if its product differs
        // from the one requested.
        return fetchOrder(session, orderId, false).also {
            require(it.product.id == productKey) { "订单商品不匹配" }
        }
    }

    suspend fun closeOrder(session: Session, orderId: String): WardrobeOrder {
        // The empty JSON body makes request send a POST.
        UUID.fromString(orderId)
        val url = session.base + "/api/commerce/orders/$orderId/close"
        val body = request(session, url, JsonObject())
        return PelsaRenCore.parseOrderResponse(body, orderId)
    }

    suspend fun fetchOrder(session: Session, orderId: String, reconcile: Boolean): WardrobeOrder {
        UUID.fromString(orderId)
        // With reconcile set, the call POSTs an empty object to the /reconcile sub-path; otherwise
        // it is a plain GET of the order. Either way, the reply is parsed against orderId.
        val suffix = if (reconcile) "/reconcile" else ""
        val url = session.base + "/api/commerce/orders/$orderId$suffix"
        val body = request(session, url, if (reconcile) JsonObject() else null)
        return PelsaRenCore.parseOrderResponse(body, orderId)
    }

    suspend fun fetchOrderIdForRequest(session: Session, requestId: String): String? {
        UUID.fromString(requestId)
        val url = session.base + "/api/commerce/order-requests/$requestId"
        val body = request(session, url)
        // The !! throws when order_id is absent; a JSON null order_id returns null.
        return JsonParser.parseString(body).asJsonObject.get("order_id")!!
            .takeIf { it !is JsonNull }?.asString
    }

    suspend fun fetchOrderPage(session: Session, cursor: String?): WardrobeOrderPage {
        // Each page asks for 20 orders, and HttpUrl's builder encodes the cursor as a query
        // parameter.
        val url = (session.base + "/api/commerce/orders").toHttpUrl().newBuilder().apply {
            addQueryParameter("limit", "20")
            cursor?.let { addQueryParameter("cursor", it) }
        }.build()
        val body = request(session, url.toString())
        val root = JsonParser.parseString(body).asJsonObject
        val orders = root.get("orders").asJsonArray.map {
            val order = it.asJsonObject
            PelsaRenCore.parseOrder(order, PelsaRenCore.parsePayments(order))
        }
        val next = root.get("next_cursor")
            ?.takeIf { it !is JsonNull }
            ?.asString
            ?.also { require(it.length in 1..512) }
        return WardrobeOrderPage(next, ArrayList(orders))
    }

    suspend fun fetchEntitlements(session: Session): Set<String> {
        val body = request(session, session.base + "/api/commerce/entitlements")
        return JsonParser.parseString(body).asJsonObject
            .get("entitlements").asJsonArray
            .map { it.asJsonObject.get("entitlement_key").asString }
            .toSet()
    }

    /**
     * POSTs the body as JSON when one is given, otherwise GETs, through PurchaseContinuation: the
     * catalog reads (allowDegraded) are checked against the current session, a refused request
     * fails with the message for the server's error code. The blocking call runs on the IO
     * dispatcher.
     */
    private suspend fun request(
        session: Session,
        url: String,
        body: JsonObject? = null,
        allowDegraded: Boolean = false
    ): String = withContext(Dispatchers.IO) {
        // Runs PurchaseContinuation once with Unit and uses its result as the response body text.
        PurchaseContinuation(url, session, body, this@CommerceApi, allowDegraded, null).invokeSuspend(Unit) as String
    }

    /**
     * Every field except title is required; a missing title gets a fixed default label.
     */
    private fun parseRewards(body: String): List<RewardReference> = JsonParser.parseString(body).asJsonObject
        .get("rewards").asJsonArray
        .map { value ->
            val entry = value.asJsonObject
            RewardReference(
                entry.get("reward_id").asString,
                entry.get("outfit_id").asString,
                entry.get("score").asInt,
                entry.get("required_score").asInt,
                entry.get("eligible").asBoolean,
                entry.get("claimed").asBoolean,
                entry.get("owned").asBoolean,
                entry.get("title")?.asString ?: "好感奖励装扮"
            )
        }
}
