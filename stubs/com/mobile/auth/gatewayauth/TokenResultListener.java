// Stand-in for the one-click login SDK's token listener (the SDK is not served): written from the
// app's calls. Both methods receive a TokenRet as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
