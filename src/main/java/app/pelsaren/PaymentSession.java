package app.pelsaren;

/**
 * A payment channel the commerce catalog offers ("channels") and the payments server takes
 * ("channel"): WeChat Pay or Alipay.
 */
public enum PaymentSession {
    WECHAT("wechat", "微信支付"),
    ALIPAY("alipay", "支付宝");

    /** The wire value, e.g. "wechat". */
    public final String channel;
    public final String label;

    PaymentSession(String channel, String label) {
        this.channel = channel;
        this.label = label;
    }
}
