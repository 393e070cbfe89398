// Stand-in for the WeChat OpenSDK entry point (the SDK is not served): written from the app's calls.
// The sign-in service itself is not rebuilt; see WXAPIFactory for what this stand-in does.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
