// Stand-in for the WeChat OpenSDK response base (the SDK is not served): written from the app's calls.
// A response comes back from the WeChat app as Intent extras and is rebuilt by IWXAPI.handleIntent.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    /** Kind of the answered request, the same numbers as BaseReq.getType. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("standin_wx_type", getType());
        bundle.putInt("standin_wx_errcode", errCode);
        bundle.putString("standin_wx_errstr", errStr);
        bundle.putString("standin_wx_transaction", transaction);
        bundle.putString("standin_wx_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("standin_wx_errcode");
        errStr = bundle.getString("standin_wx_errstr");
        transaction = bundle.getString("standin_wx_transaction");
        openId = bundle.getString("standin_wx_openid");
    }

    public boolean checkArgs() {
        return true;
    }
}
