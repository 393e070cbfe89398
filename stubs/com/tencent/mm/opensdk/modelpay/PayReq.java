// Stand-in for the WeChat OpenSDK payment request (the SDK is not served): written from the app's
// calls (WeChatPayLauncher). It travels to the WeChat app as Intent extras, like the login request.
// No payment is ever made through this stand-in: without WeChat installed IWXAPI.sendReq answers
// false, and the app's own failure path runs.
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    /** Kind number of a payment request and response (the app checks getType() == 5). */
    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("standin_wx_pay_appid", appId);
        bundle.putString("standin_wx_pay_partnerid", partnerId);
        bundle.putString("standin_wx_pay_prepayid", prepayId);
        bundle.putString("standin_wx_pay_package", packageValue);
        bundle.putString("standin_wx_pay_noncestr", nonceStr);
        bundle.putString("standin_wx_pay_timestamp", timeStamp);
        bundle.putString("standin_wx_pay_sign", sign);
        bundle.putString("standin_wx_pay_extdata", extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        appId = bundle.getString("standin_wx_pay_appid");
        partnerId = bundle.getString("standin_wx_pay_partnerid");
        prepayId = bundle.getString("standin_wx_pay_prepayid");
        packageValue = bundle.getString("standin_wx_pay_package");
        nonceStr = bundle.getString("standin_wx_pay_noncestr");
        timeStamp = bundle.getString("standin_wx_pay_timestamp");
        sign = bundle.getString("standin_wx_pay_sign");
        extData = bundle.getString("standin_wx_pay_extdata");
    }

    /** Every field the payment needs must be present. */
    @Override
    public boolean checkArgs() {
        return notEmpty(appId) && notEmpty(partnerId) && notEmpty(prepayId) && notEmpty(packageValue)
                && notEmpty(nonceStr) && notEmpty(timeStamp) && notEmpty(sign);
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
