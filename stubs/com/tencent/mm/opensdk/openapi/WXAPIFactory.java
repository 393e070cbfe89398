// Stand-in for the WeChat OpenSDK factory (the SDK is not served): written from the app's calls.
// The returned IWXAPI does not talk to WeChat's servers. It checks whether the WeChat app
// (com.tencent.mm) is installed, hands a request to it as Intent extras, and turns the extras of an
// intent coming back into a response for the app's IWXAPIEventHandler. Without WeChat installed,
// sendReq answers false, as the real SDK does.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    /** Rebuilds the response of a given kind from intent extras; null for a kind it doesn't know. */
    static BaseResp responseFor(int type, Bundle extras) {
        switch (type) {
            case SendAuth.TYPE:
                return new SendAuth.Resp(extras);
            case PayReq.TYPE:
                return new PayResp(extras);
            default:
                return null;
        }
    }

    static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.trim().isEmpty()) {
                return false;
            }
            this.appId = appId;
            this.registered = true;
            return true;
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || !registered || !isWXAppInstalled()) {
                return false;
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (launch == null) {
                return false;
            }
            Bundle extras = new Bundle();
            req.toBundle(extras);
            extras.putString("standin_wx_appid", appId);
            extras.putString("standin_wx_caller", context.getPackageName());
            launch.putExtras(extras);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(launch);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("standin_wx_type")) {
                return false;
            }
            BaseResp resp = responseFor(extras.getInt("standin_wx_type"), extras);
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
