/*
 * Immutable value holding a payment's id together with its fulfillment and refund-state strings.
 * equals compares all three, hashCode folds them in the same order, and toString renders them as
 * CheckoutPaymentState(id=..., fulfillment=..., refundState=...).
 */
package app.pelsaren;

public final class CheckoutPaymentState {
    public final String id;
    public final String fulfillment;
    public final String refundState;

    public CheckoutPaymentState(String id, String fulfillment, String refundState) {
        this.id = id;
        this.fulfillment = fulfillment;
        this.refundState = refundState;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckoutPaymentState)) {
            return false;
        }
        CheckoutPaymentState that = (CheckoutPaymentState) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fulfillment, that.fulfillment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refundState, that.refundState)) {
            return false;
        }
        return true;
    }

    /**
     * The id's hash times 31 is combined with fulfillment through HashUtils.combineString, then
     * refundState's hash is added, mirroring the field order equals uses.
     */
    public final int hashCode() {
        int result = this.id.hashCode() * 31;
        result = HashUtils.combineString(this.fulfillment, result, 31);
        return this.refundState.hashCode() + result;
    }

    public final String toString() {
        String id = this.id;
        String fulfillment = this.fulfillment;
        StringBuilder sb = new StringBuilder();
        sb.append("CheckoutPaymentState(id=");
        sb.append(id);
        sb.append(", fulfillment=");
        sb.append(fulfillment);
        sb.append(", refundState=");
        // HashUtils.appendAndClose receives the builder, refundState and the closing parenthesis,
        // and its result is the text returned.
        return HashUtils.appendAndClose(sb, this.refundState, ")");
    }
}
