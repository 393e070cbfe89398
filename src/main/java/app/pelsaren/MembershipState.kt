package app.pelsaren

/**
 * The user's membership (/api/membership/status): whether it is active, its end, the next renewal
 * and the end of the last period (epoch ms, null when absent), this period's vouchers and the
 * vitality exemptions it grants.
 */
class MembershipState(
    active: Boolean,
    validUntil: Long?,
    nextRenewAt: Long?,
    voucher: MembershipVoucher?,
    radioVitalityExempt: Boolean,
    lastValidUntil: Long?,
    adventureVitalityExempt: Boolean,
) {
    @JvmField val active: Boolean = active
    @JvmField val expiredAt: Long? = validUntil
    @JvmField val renewAvailableAt: Long? = nextRenewAt
    @JvmField val voucher: MembershipVoucher? = voucher
    @JvmField val radioIncluded: Boolean = radioVitalityExempt
    @JvmField val previousExpiry: Long? = lastValidUntil
    @JvmField val adventureIncluded: Boolean = adventureVitalityExempt

    /** The same state with another voucher (the page updates it right after a redemption). */
    fun copy(voucher: MembershipVoucher?): MembershipState =
        MembershipState(active, expiredAt, renewAvailableAt, voucher, radioIncluded, previousExpiry, adventureIncluded)
}
