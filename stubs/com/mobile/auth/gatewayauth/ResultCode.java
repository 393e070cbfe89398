// Stand-in for the one-click login SDK's result codes (the SDK is not served). These are the codes
// this stand-in itself answers with; the app's own codes ("600015" launch timeout, "700001") are
// kept in the app's code.
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    /** A token was issued. */
    public static final String CODE_SUCCESS = "600000";
    /** No carrier gateway on this device: one-click login is unavailable. */
    public static final String CODE_ENV_UNAVAILABLE = "600024";
    /** The SDK key was not set (setAuthSDKInfo). */
    public static final String CODE_NO_SDK_INFO = "600017";
    /** The user left the auth page. */
    public static final String CODE_USER_CANCEL = "700000";

    private ResultCode() {
    }
}
