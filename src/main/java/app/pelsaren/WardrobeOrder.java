/*
 * Models a wardrobe product order and derives its display price and current status. The
 * constructor stores every field and rejects an order number that is not exactly 16 digits.
 * resolveStatus reads the order state together with each payment's state, fulfillment and refund
 * values. It checks them in a fixed priority, so refunded or owned outcomes win over in-progress
 * ones, and only at the end compares the supplied time with expiresAt. equals, hashCode and
 * toString cover all twelve fields.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** 衣橱商品订单。 */
public final class WardrobeOrder {
    public final String id;
    public final WardrobeProduct product;
    public final String state;
    public final long expiresAt;
    public final List payments;
    public final Long createdAt;
    public final String orderNumber;
    public final String agreementVersion;
    public final Long agreementAcceptedAt;
    public final int beansUsed;
    public final int cashFen;
    public final PurchaseTerms confirmedTerms;

    public WardrobeOrder(String id, WardrobeProduct product, String state, long expiresAt,
                         List payments, Long createdAt, String orderNumber,
                         String agreementVersion, Long agreementAcceptedAt, int beansUsed,
                         int cashFen, PurchaseTerms confirmedTerms) {
        // Only payments is checked for null here.
        NullChecks.checkParameter(payments, "payments");
        this.id = id;
        this.product = product;
        this.state = state;
        this.expiresAt = expiresAt;
        this.payments = payments;
        this.createdAt = createdAt;
        this.orderNumber = orderNumber;
        this.agreementVersion = agreementVersion;
        this.agreementAcceptedAt = agreementAcceptedAt;
        this.beansUsed = beansUsed;
        this.cashFen = cashFen;
        this.confirmedTerms = confirmedTerms;
        // 订单编号必须是 16 位数字
        if (orderNumber != null && !IdGenerator.matchesRegex("[0-9]{16}", "compile(...)", orderNumber)) {
            // A null order number skips the check; a failed check throws from the constructor, so
            // no object is returned.
            throw new IllegalArgumentException("订单编号无效".toString());
        }
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Chooses the label by payment mix: with no beans it shows the product's full price in fen,
     * beans plus cash shows both, and beans alone shows only the bean count. For example,
     * beansUsed=30 and cashFen=500 gives "30 暖豆 + " followed by the formatted 500 fen.
     */
    public final String getPriceLabel() {
        int beans = this.beansUsed;
        if (beans == 0) {
            return AppHelper.formatPrice(this.product.amountFen);
        }
        if (this.cashFen != 0) {
            return beans + " 暖豆 + " + AppHelper.formatPrice(this.cashFen);
        }
        return beans + " 暖豆";
    }

    public final WardrobeProduct getProduct() {
        return this.product;
    }

    /**
     * Applies the rules in order and returns at the first match, so earlier checks take priority;
     * now must use the same unit as expiresAt.
     */
    public final OrderStatus resolveStatus(long now) {
        if (NullChecks.areEqual(this.state, "REFUNDED")) {
            return OrderStatus.REFUNDED;
        }
        // A settled order paid entirely in beans counts as owned without looking at payments.
        if (NullChecks.areEqual(this.state, "SETTLED") && this.cashFen == 0 && this.beansUsed > 0) {
            return OrderStatus.OWNED;
        }
        List list = this.payments;
        Iterable iterable = list;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                WardrobePayment wardrobePayment = (WardrobePayment) it.next();
                // A payment that was granted and whose refund is NONE or FAILED makes the order
                // OWNED.
                if (NullChecks.areEqual(wardrobePayment.fulfillment, "GRANTED") && SetHelper.setOf(new String[]{"NONE", "FAILED"}).contains(wardrobePayment.refund)) {
                    return OrderStatus.OWNED;
                }
            }
        }
        Iterable iterable2 = list;
        // Collects only the payments in PAID state; the next three rules look at these alone.
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable2) {
            if (NullChecks.areEqual(((WardrobePayment) obj).state, "PAID")) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            if (arrayList.isEmpty()) {
                return OrderStatus.REFUNDED;
            }
            // 所有已支付的付款都已退款成功时才算已退款
            boolean allRefunded = true;
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                if (!NullChecks.areEqual(((WardrobePayment) it2.next()).refund, "SUCCEEDED")) {
                    allRefunded = false;
                    break;
                }
            }
            // For example, two PAID payments that both have refund SUCCEEDED give REFUNDED; if one
            // is still PROCESSING, the next rule returns REFUNDING.
            if (allRefunded) {
                return OrderStatus.REFUNDED;
            }
        }
        if (!arrayList.isEmpty()) {
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                if (SetHelper.setOf(new String[]{"REQUESTED", "PROCESSING", "UNKNOWN"}).contains(((WardrobePayment) it3.next()).refund)) {
                    return OrderStatus.REFUNDING;
                }
            }
        }
        // Any remaining paid payment, or an order that is SETTLED or CLOSING, still needs
        // confirmation.
        if (!arrayList.isEmpty() || SetHelper.setOf(new String[]{"SETTLED", "CLOSING"}).contains(this.state)) {
            return OrderStatus.CONFIRMING;
        }
        Iterable iterable3 = list;
        if (!(iterable3 instanceof Collection) || !((Collection) iterable3).isEmpty()) {
            Iterator it4 = iterable3.iterator();
            while (it4.hasNext()) {
                // A payment whose state is UNKNOWN or CREATING also keeps the order confirming.
                if (SetHelper.setOf(new String[]{"UNKNOWN", "CREATING"}).contains(((WardrobePayment) it4.next()).state)) {
                    return OrderStatus.CONFIRMING;
                }
            }
        }
        if (NullChecks.areEqual(this.state, "CLOSED")) {
            return OrderStatus.CLOSED;
        }
        // Any state other than OPEN that reaches this point is treated as confirming.
        if (!NullChecks.areEqual(this.state, "OPEN")) {
            return OrderStatus.CONFIRMING;
        }
        // An open order is payable only before expiresAt; now=1000 with expiresAt=1000 gives
        // EXPIRED.
        return now >= this.expiresAt ? OrderStatus.EXPIRED : OrderStatus.PAYABLE;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WardrobeOrder)) {
            return false;
        }
        WardrobeOrder wardrobeOrder = (WardrobeOrder) other;
        if (!NullChecks.areEqual(this.id, wardrobeOrder.id) || !NullChecks.areEqual(this.product, wardrobeOrder.product) || !NullChecks.areEqual(this.state, wardrobeOrder.state) || this.expiresAt != wardrobeOrder.expiresAt || !NullChecks.areEqual(this.payments, wardrobeOrder.payments) || !NullChecks.areEqual(this.createdAt, wardrobeOrder.createdAt) || !NullChecks.areEqual(this.orderNumber, wardrobeOrder.orderNumber) || !NullChecks.areEqual(this.agreementVersion, wardrobeOrder.agreementVersion) || !NullChecks.areEqual(this.agreementAcceptedAt, wardrobeOrder.agreementAcceptedAt) || this.beansUsed != wardrobeOrder.beansUsed || this.cashFen != wardrobeOrder.cashFen || !NullChecks.areEqual(this.confirmedTerms, wardrobeOrder.confirmedTerms)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.id == null ? 0 : this.id.hashCode();
        int hashCode2 = ((this.product == null ? 0 : this.product.hashCode()) + (hashCode * 31)) * 31;
        // Follows the 31-multiplier chain, feeding each running hash into the helpers in field
        // order so that equal orders hash the same.
        int hashCode3 = HashUtils.hashObject(this.payments, IdGenerator.hashLong(this.expiresAt, HashUtils.hashString(this.state, hashCode2, 31), 31), 31);
        Long created = this.createdAt;
        int hashCode4 = (hashCode3 + (created == null ? 0 : created.hashCode())) * 31;
        String number = this.orderNumber;
        int hashCode5 = (hashCode4 + (number == null ? 0 : number.hashCode())) * 31;
        String version = this.agreementVersion;
        int hashCode6 = (hashCode5 + (version == null ? 0 : version.hashCode())) * 31;
        Long acceptedAt = this.agreementAcceptedAt;
        int hashCode7 = HashUtils.hashInt(this.cashFen, HashUtils.hashInt(this.beansUsed, (hashCode6 + (acceptedAt == null ? 0 : acceptedAt.hashCode())) * 31, 31), 31);
        PurchaseTerms purchaseTerms = this.confirmedTerms;
        // The last field is added without a further multiply.
        return hashCode7 + (purchaseTerms != null ? purchaseTerms.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WardrobeOrder(id=" + this.id + ", product=" + this.product + ", state=" + this.state
                + ", expiresAt=" + this.expiresAt + ", payments=" + this.payments
                + ", createdAt=" + this.createdAt + ", orderNumber=" + this.orderNumber
                + ", agreementVersion=" + this.agreementVersion + ", agreementAcceptedAt=" + this.agreementAcceptedAt
                + ", beansUsed=" + this.beansUsed + ", cashFen=" + this.cashFen
                + ", confirmedTerms=" + this.confirmedTerms + ")";
    }
}
