// Stand-in for the one-click login SDK's pre-login listener (the SDK is not served): written from the app's calls.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String msg);
}
