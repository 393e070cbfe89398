// Stand-in for the one-click login SDK's helper (the SDK is not served): written from the app's calls.
// The carrier sign-in gateway is not rebuilt: this device has none, so every pre-login and token
// request fails with ResultCode.CODE_ENV_UNAVAILABLE (or CODE_NO_SDK_INFO without an SDK key),
// answered on the main thread like the SDK's callbacks. The app then falls back to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private String sdkInfo;
    private boolean dayLight;
    private boolean expandCheckedScope;
    private boolean pageShown;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.authListener = listener;
    }

    /** One helper per process; a later call replaces its listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.authListener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
        this.dayLight = dayLight;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
        this.expandCheckedScope = expand;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    private String failureCode() {
        return sdkInfo == null || sdkInfo.trim().isEmpty() ? ResultCode.CODE_NO_SDK_INFO : ResultCode.CODE_ENV_UNAVAILABLE;
    }

    private String failureText() {
        return new TokenRet(failureCode(), "one-click login unavailable on this device", null, null).toJsonString();
    }

    /** Reports through the auth listener whether one-click can be used here (it can't). */
    public void checkEnvAvailable(int type) {
        final TokenResultListener listener = authListener;
        final String ret = failureText();
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed(ret));
        }
    }

    public void accelerateLoginPage(int timeoutMs, PreLoginResultListener listener) {
        final String msg = TokenRet.fromJson(failureText()).getMsg();
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed("standin", msg));
        }
    }

    /** Would open the carrier auth page; here the token request fails and no page is shown. */
    public void getLoginToken(Context context, int timeoutMs) {
        final TokenResultListener listener = authListener;
        final String ret = failureText();
        pageShown = false;
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed(ret));
        }
    }

    public void quitLoginPage() {
        pageShown = false;
    }

    public void hideLoginLoading() {
    }
}
