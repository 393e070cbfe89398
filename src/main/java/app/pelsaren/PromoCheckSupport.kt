package app.pelsaren

import android.content.Context
import kotlin.Unit

// Names the home promo loop (PromoCheckCoroutine) and WardrobePromoManager read: the commerce
// client as a price source, the announcement feed, the character registry as the target registry
// and the switches and session checks, each handing on to the class that does the work.

/** The commerce client as the promo loop's price source (snapshot, query, redeem). */
typealias PriceSource = CommerceApi

/** The answer of [CommerceApi.redeem]: whether the announcement's offer is already held. */
class PromoRedemption(@JvmField val success: Boolean)

/** A Boolean switch given as a function (KeepAnnouncementCheck, ShowPromoCheck). */
internal val Finishable.value: Boolean get() = invoke() as Boolean

/** A try-on still running has nothing to offer yet: the loop checks the key again later. */
internal val WardrobeTryOn.done: Boolean get() = active && endsAt > System.currentTimeMillis()

/** The try-on of a /api/wardrobe/tryon answer, null when there is none. */
internal val TryOnStatus.info: WardrobeTryOn? get() = tryOn

/** An announcement's outfit product, null for a membership or character campaign. */
internal val PromoContent.action: String? get() = productId

/** The character an announcement opens, null unless it opens a character page. */
internal val PromoContent.target: String? get() = characterId

internal fun isSignedIn(context: Context): Boolean = PelsaRenCore.isSignedIn(context)

internal fun isGuest(context: Context): Boolean = PelsaRenCore.isGuest(context)

internal fun userId(context: Context): String? = PelsaRenCore.userId(context)

private const val SHOWN_PROMOS_PREFS = "wardrobe-announcements-v1"

/** Ids of the announcements already shown for this API base (kept in the app's private prefs). */
internal fun shownPromoIds(context: Context, apiBase: String): Set<String> =
    context.applicationContext.getSharedPreferences(SHOWN_PROMOS_PREFS, Context.MODE_PRIVATE)
        .getStringSet("shown|$apiBase", null)?.toSet() ?: emptySet()

/** Records the announcement as shown, so it is not offered again for this API base. */
internal fun markPromoShown(context: Context, apiBase: String, promo: PromoContent) {
    val prefs = context.applicationContext.getSharedPreferences(SHOWN_PROMOS_PREFS, Context.MODE_PRIVATE)
    val shown = prefs.getStringSet("shown|$apiBase", null)?.toMutableSet() ?: mutableSetOf()
    shown.add(promo.id)
    prefs.edit().putStringSet("shown|$apiBase", shown).apply()
}

/** The home announcement feed (/api/wardrobe/announcements). */
object PromoFeed {
    /** Fetches and parses the campaigns of [apiBase]; blocking, so callers run it on the IO dispatcher. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun load(apiBase: String): List<PromoContent> =
        AnnouncementsFetcher(apiBase, null).invokeSuspend(app.pelsaren.Unit.a) as List<PromoContent>

    /** The first campaign unless it was shown already (see AnnouncementParser.pickFirstUnseen). */
    @JvmStatic
    fun pick(promos: List<PromoContent>, shownIds: Set<String>): PromoContent? =
        AnnouncementParser.pickFirstUnseen(promos, shownIds)
}

// The try-on expiry check (WardrobePromoManager.resolvePromo) reads the catalog under these names.

/** The product's kind ("outfit", ...). */
internal val WardrobeProduct.type: String? get() = productKind

/** The outfit the product sells. */
internal val WardrobeProduct.itemId: String? get() = outfitId

/** Whether the product can be bought now: its content is ready for delivery (see OrderRules). */
internal val WardrobeProduct.purchasable: Boolean get() = deliveryReady

/** The entitlement key the purchase grants (what /api/commerce/entitlements lists). */
internal val WardrobeProduct.sku: String? get() = entitlementKey

/** The payment channels offered; without one nothing can be bought. */
internal val CheckoutResult.offers: List<PaymentSession> get() = paymentMethods

/** Ids of the products whose outfit comes with the membership (the membership catalog's outfits). */
internal val CheckoutResult.memberOnlyIds: List<String> get() = products.filter { it.entitlementKey in ownedIds }.map { it.id }

/** A price in fen as yuan text, e.g. 1990 gives "¥19.9" (see ClientConfigurator.formatPrice). */
fun yuanForFen(amountFen: Int): String = gm.ClientConfigurator.formatPrice(amountFen)

/**
 * Whether [product] is a permanent unlock (not a pack or the membership) that the offered wallet
 * pays in warm beans; otherwise its price is shown in yuan.
 */
fun CheckoutResult.isPermanent(product: WardrobeProduct): Boolean = balance != null && !product.isBuiltIn
