package app.pelsaren;

/**
 * A purchased outfit to look up for one account: the account key, the outfit id and the
 * entitlement. Equal when all three are equal, so it can key maps of pending requests.
 */
public final class OrderQuery {
    public final String accountKey;
    public final String outfitId;
    public final String entitlement;
    /** The account key, under the name the preview loader reads. */
    public final String personaId;

    public OrderQuery(String accountKey, String outfitId, String entitlement) {
        this.accountKey = accountKey;
        this.outfitId = outfitId;
        this.entitlement = entitlement;
        this.personaId = accountKey;
    }

    /** The account key. */
    public String getAccount() {
        return this.accountKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderQuery)) {
            return false;
        }
        OrderQuery that = (OrderQuery) other;
        return d10.e(this.accountKey, that.accountKey) && d10.e(this.outfitId, that.outfitId)
                && d10.e(this.entitlement, that.entitlement);
    }

    @Override
    public int hashCode() {
        int result = this.accountKey == null ? 0 : this.accountKey.hashCode();
        result = result * 31 + (this.outfitId == null ? 0 : this.outfitId.hashCode());
        return result * 31 + (this.entitlement == null ? 0 : this.entitlement.hashCode());
    }

    @Override
    public String toString() {
        return "OrderQuery(accountKey=" + this.accountKey + ", outfitId=" + this.outfitId + ", entitlement="
                + this.entitlement + ")";
    }
}
