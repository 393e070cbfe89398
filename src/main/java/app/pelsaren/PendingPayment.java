/*
 * Immutable record of one payment waiting to finish: order, payment and flow ids, channel,
 * environment and a prepay hash. Value equality covers all six fields, and hashCode and toString
 * walk them in the same order.
 */
package app.pelsaren;

public final class PendingPayment {
    public final String orderId;

    public final String paymentId;

    public final String flowId;

    public final String channel;

    public final String environment;

    public final String prepayHash;

    public PendingPayment(String orderId, String paymentId, String flowId, String channel, String environment, String prepayHash) {
        // Only orderId, flowId and channel pass through d10.o with their names. paymentId,
        // environment and prepayHash are stored without that call.
        d10.o(orderId, "orderId");
        d10.o(flowId, "flowId");
        d10.o(channel, "channel");
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.flowId = flowId;
        this.channel = channel;
        this.environment = environment;
        this.prepayHash = prepayHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingPayment)) {
            return false;
        }
        PendingPayment pendingPayment = (PendingPayment) obj;
        return d10.e(this.orderId, pendingPayment.orderId) && d10.e(this.paymentId, pendingPayment.paymentId) && d10.e(this.flowId, pendingPayment.flowId) && d10.e(this.channel, pendingPayment.channel) && d10.e(this.environment, pendingPayment.environment) && d10.e(this.prepayHash, pendingPayment.prepayHash);
    }

    @Override
    public final int hashCode() {
        // orderId.hashCode() is called directly, so this relies on orderId being non-null. Each
        // later field is folded in by HashUtils.hashStep with 31.
        int hashCode = this.orderId.hashCode() * 31;
        hashCode = HashUtils.hashStep(this.paymentId, hashCode, 31);
        hashCode = HashUtils.hashStep(this.flowId, hashCode, 31);
        hashCode = HashUtils.hashStep(this.channel, hashCode, 31);
        hashCode = HashUtils.hashStep(this.environment, hashCode, 31);
        String str = this.prepayHash;
        // A null prepayHash adds 0, leaving the value from the environment step unchanged.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The text begins with "Pending(" rather than the class name. HashUtils.appendTail adds
        // prepayHash and the closing ")".
        return HashUtils.appendTail(new StringBuilder("Pending(orderId=").append(this.orderId).append(", paymentId=").append(this.paymentId)
                .append(", flowId=").append(this.flowId).append(", channel=").append(this.channel).append(", environment=").append(this.environment)
                .append(", prepayHash="), this.prepayHash, ")");
    }
}
