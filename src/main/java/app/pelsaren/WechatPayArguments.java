package app.pelsaren;

/**
 * Immutable set of six payment request strings: app id, partner id, prepay id, nonce, timestamp
 * and signature. Equality and hashing cover all six fields.
 */
public final class WechatPayArguments {

    public final String appId;
    public final String partnerId;
    public final String prepayId;
    public final String nonce;
    public final String timestamp;
    public final String signature;

    public WechatPayArguments(String str, String str2, String str3, String str4, String str5, String str6) {
        this.appId = str;
        this.partnerId = str2;
        this.prepayId = str3;
        this.nonce = str4;
        this.timestamp = str5;
        this.signature = str6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WechatPayArguments)) {
            return false;
        }
        WechatPayArguments wechatPayArguments = (WechatPayArguments) obj;
        return KotlinChecks.areEqual(this.appId, wechatPayArguments.appId) && KotlinChecks.areEqual(this.partnerId, wechatPayArguments.partnerId) && KotlinChecks.areEqual(this.prepayId, wechatPayArguments.prepayId) && KotlinChecks.areEqual(this.nonce, wechatPayArguments.nonce) && KotlinChecks.areEqual(this.timestamp, wechatPayArguments.timestamp) && KotlinChecks.areEqual(this.signature, wechatPayArguments.signature);
    }

    @Override
    public final int hashCode() {
        // Combines the six fields in declaration order with factor 31, matching the fields that
        // equals compares. appId and signature are dereferenced directly and must be non-null.
        return this.signature.hashCode() + HashUtils.hashStep(this.timestamp, HashUtils.hashStep(this.nonce, HashUtils.hashStep(this.prepayId, HashUtils.hashStep(this.partnerId, this.appId.hashCode() * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The result spells out every field, including the signature and nonce, so logging it
        // records the full argument set.
        StringBuilder sbU = new StringBuilder("WechatPayArguments(appId=");
        sbU.append(this.appId);
        sbU.append(", partnerId=");
        sbU.append(this.partnerId);
        sbU.append(", prepayId=");
        sbU.append(this.prepayId);
        sbU.append(", nonce=");
        sbU.append(this.nonce);
        sbU.append(", timestamp=");
        sbU.append(this.timestamp);
        sbU.append(", signature=");
        return HashUtils.finish(sbU, this.signature, ")");
    }
}
