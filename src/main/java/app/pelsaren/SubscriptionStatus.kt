package app.pelsaren

/**
 * The membership catalog (/api/membership/catalog): the membership product, whether it is on sale,
 * the voucher offer and the vitality exemptions it includes. The membership screen reads it as
 * plan / purchasable / radioIncluded / adventureIncluded.
 */
class SubscriptionStatus(
    product: WardrobeProduct?,
    salesEnabled: Boolean,
    voucherPoints: Int,
    voucherCount: Int,
    radioVitalityExempt: Boolean,
    products: List<WardrobeProduct>,
    adventureVitalityExempt: Boolean,
) {
    @JvmField val plan: WardrobeProduct? = product
    @JvmField val purchasable: Boolean = salesEnabled
    @JvmField val voucherPoints: Int = voucherPoints
    @JvmField val voucherCount: Int = voucherCount
    @JvmField val radioIncluded: Boolean = radioVitalityExempt
    @JvmField val products: List<WardrobeProduct> = products
    @JvmField val adventureIncluded: Boolean = adventureVitalityExempt

    /** The membership product when there is one, else null (CommerceApi puts it first in the shop). */
    val product: WardrobeProduct? get() = plan
}
