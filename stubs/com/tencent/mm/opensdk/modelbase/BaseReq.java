// Stand-in for the WeChat OpenSDK request base (the SDK is not served): written from the app's calls.
// A request travels to the WeChat app as Intent extras (see IWXAPI stand-in); subclasses add their fields.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    /** Kind of request: 1 = login (SendAuth); payments add their own kinds. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("standin_wx_type", getType());
        bundle.putString("standin_wx_transaction", transaction);
        bundle.putString("standin_wx_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("standin_wx_transaction");
        openId = bundle.getString("standin_wx_openid");
    }

    public boolean checkArgs() {
        return true;
    }
}
