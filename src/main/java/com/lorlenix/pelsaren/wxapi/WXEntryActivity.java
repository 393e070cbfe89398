/*
 * Receives WeChat SDK callbacks for login. Each creation or new intent hands the intent to the API
 * from WeChatAuth, which dispatches the response to onResp on this activity, and the activity then
 * finishes. onResp turns a SendAuth response into a single AuthFailure or CodeResult, delivered
 * through WeChatAuth.deliverResult.
 */
package com.lorlenix.pelsaren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.pelsaren.AuthFailure;
import app.pelsaren.CodeResult;
import app.pelsaren.HashUtils;
import app.pelsaren.StdlibHelpers;
import app.pelsaren.StringUtils;
import app.pelsaren.WeChatAuth;

import java.util.concurrent.atomic.AtomicReference;

public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        try {
            WeChatAuth.getApi(this).handleIntent(intent, this);
        } catch (Throwable error) {
            // Any failure while handling the intent is wrapped and dropped, so the activity still
            // reaches finish.
            StdlibHelpers.createFailure(error);
        }
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent just handled.
        setIntent(intent);
        try {
            WeChatAuth.getApi(this).handleIntent(intent, this);
        } catch (Throwable error) {
            StdlibHelpers.createFailure(error);
        }
        finish();
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        SendAuth.Resp resp;
        if (baseResp != null) {
            AtomicReference pendingCallback = WeChatAuth.pendingCallback;
            // Type 1 is a SendAuth (login) response.
            if (baseResp.getType() == 1) {
                // A type-1 response that is not a SendAuth.Resp is ignored, and nothing is
                // delivered.
                if (baseResp instanceof SendAuth.Resp) {
                    resp = (SendAuth.Resp) baseResp;
                } else {
                    resp = null;
                }
                if (resp != null) {
                    int errCode = resp.errCode;
                    // Code -2 goes straight to the cancellation result, the only AuthFailure built
                    // with true; 0 reads the auth code, and any other code is a failure.
                    if (errCode != -2) {
                        String message = null;
                        if (errCode != 0) {
                            String errStr = resp.errStr;
                            if (errStr != null) {
                                // A non-blank errStr is used as the message as is. A null or blank
                                // one falls back to the fixed prefix with the code, so errCode -4
                                // with no errStr yields the prefix, then -4, then a closing
                                // parenthesis.
                                if (!StringUtils.isBlank(errStr)) {
                                    message = errStr;
                                }
                                if (message == null) {
                                    message = HashUtils.concatWithNumber("微信授权失败(", resp.errCode, ")");
                                }
                            } else {
                                message = HashUtils.concatWithNumber("微信授权失败(", resp.errCode, ")");
                            }
                            WeChatAuth.deliverResult(new AuthFailure(message, false));
                            return;
                        }
                        String code = resp.code;
                        if (code != null) {
                            // The code is trimmed before the blank check, so a code made only of
                            // spaces counts as missing.
                            message = StringUtils.trim(code).toString();
                        }
                        if (message == null) {
                            message = "";
                        }
                        if (StringUtils.isBlank(message)) {
                            WeChatAuth.deliverResult(new AuthFailure("微信未返回授权码", false));
                            return;
                        } else {
                            WeChatAuth.deliverResult(new CodeResult(message));
                            return;
                        }
                    }
                    WeChatAuth.deliverResult(new AuthFailure("已取消微信登录", true));
                }
            }
        }
    }
}
