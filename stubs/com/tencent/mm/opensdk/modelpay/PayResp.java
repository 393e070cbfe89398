// Stand-in for the WeChat OpenSDK payment response (the SDK is not served): written from the app's
// calls (WXPayEntryActivity reads errCode, transaction, prepayId and extData). It is rebuilt from the
// extras of the intent that comes back to the app's wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String returnKey;
    public String extData;

    public PayResp() {
    }

    public PayResp(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return PayReq.TYPE;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("standin_wx_pay_prepayid", prepayId);
        bundle.putString("standin_wx_pay_returnkey", returnKey);
        bundle.putString("standin_wx_pay_extdata", extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString("standin_wx_pay_prepayid");
        returnKey = bundle.getString("standin_wx_pay_returnkey");
        extData = bundle.getString("standin_wx_pay_extdata");
    }
}
