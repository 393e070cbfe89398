package app.pelsaren

/**
 * The commerce catalog (/api/commerce/products): products (the membership product first when the
 * membership catalog has one), the payment channels and wallet (only for the "production"
 * environment), the purchase agreement, the server time, when it was fetched
 * (SystemClock.elapsedRealtime), the entitlement keys owned and the bonus beans of each bean pack.
 * The screens read the same values under their own names (items, payMethods, balance, ...).
 */
class CheckoutResult(
    products: List<WardrobeProduct>,
    channels: List<PaymentSession>,
    @JvmField val environment: String,
    @JvmField val agreement: PurchaseTerms?,
    @JvmField val serverTime: Long?,
    @JvmField val fetchedAt: Long,
    entitlements: Set<String>,
    walletBalance: Int?,
    bonusPacks: Map<String, Int>,
    /** The wallet's income-history token (wallet.history_token); null: no income history to load. */
    @JvmField val historyToken: String? = null,
) {
    @JvmField val products: List<WardrobeProduct> = products
    @JvmField val items: List<WardrobeProduct> = products
    @JvmField val paymentMethods: List<PaymentSession> = channels
    @JvmField val payMethods: List<PaymentSession> = channels
    @JvmField val ownedIds: Set<String> = entitlements
    @JvmField val balance: Int? = walletBalance
    @JvmField val bonuses: Map<String, Int> = bonusPacks

    fun getProducts(): List<WardrobeProduct> = products

    /** The catalog's id: the environment it was served for (a payment's invocation must name it). */
    val id: String get() = environment

    /** Whether the product is one this result offers (same id). */
    fun isEligible(product: WardrobeProduct): Boolean = products.any { it.id == product.id }

    /** Whether the product can still be bought: not owned yet. */
    fun canPurchase(product: WardrobeProduct): Boolean = !isOwned(product)

    /** Whether the product's entitlement is among the owned keys. */
    fun isOwned(product: WardrobeProduct): Boolean = product.entitlementKey in ownedIds

    /**
     * The server clock at [now] (SystemClock.elapsedRealtime), carried forward from [fetchedAt];
     * null when the server sent no time. The promotion countdowns are reckoned against it.
     */
    fun remainingMillis(now: Long): Long? = serverTime?.let { it + (now - fetchedAt) }

    /**
     * The products as offered at [now] (SystemClock.elapsedRealtime): the server clock is carried
     * forward from [fetchedAt] (the device clock when the server sent no time). A product whose
     * promotion window [startsAt, endsAt) doesn't hold then is offered at the regular amount,
     * without the promotion.
     */
    fun availableProducts(now: Long): List<WardrobeProduct> {
        val serverNow = (serverTime ?: System.currentTimeMillis()) + (now - fetchedAt)
        return products.map { product ->
            val promotion = product.promotion
            if (promotion == null || (serverNow >= promotion.startsAt && serverNow < promotion.endsAt)) {
                product
            } else {
                // Mask 0xE6F keeps every field but the amount, original amount and promotion.
                WardrobeProduct.copy(product, promotion.regularAmountFen, 0xE6F)
            }
        }
    }
}
