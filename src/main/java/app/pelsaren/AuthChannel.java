package app.pelsaren;

/** The way a registered login was made. */
public enum AuthChannel {
    SMS,
    ONECLICK,
    WECHAT,
    QQ
}
