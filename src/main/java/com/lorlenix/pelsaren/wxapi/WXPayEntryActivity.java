/*
 * Receives WeChat Pay callbacks. handle builds an API for the app id, lets it dispatch the intent
 * to onResp, and always finishes the activity. For a pay response, onResp derives a status from
 * errCode and an identifier from the transaction, extData or hashed prepayId. It then compares
 * these with the pending payment stored as JSON in PaymentFlow's preferences. A match reports the
 * SDK callback and return once per payment through PelsaRenCore; otherwise
 * PaymentFlow.onWechatCallback is told why nothing matched. Either way a FlushPreviousSessionTask
 * is launched on PaymentFlow.scope.
 */
package com.lorlenix.pelsaren.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pelsaren.FlushPreviousSessionTask;
import app.pelsaren.KotlinHelpers;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.PaymentFlow;
import app.pelsaren.PaymentStage;
import app.pelsaren.StdlibHelpers;
import app.pelsaren.StringUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.json.JSONObject;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private final void handle(Intent intent) {
        // With a blank app id no API is created and the activity just finishes; SDK errors are
        // wrapped and dropped.
        if (!StringUtils.isBlank("YOUR_WECHAT_APP_ID")) {
            try {
                WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(intent, this);
            } catch (Throwable error) {
                StdlibHelpers.createFailure(error);
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handle(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        PayResp payResp;
        // Type 5 is a WeChat Pay response.
        if (baseResp != null && baseResp.getType() == 5) {
            if (baseResp instanceof PayResp) {
                payResp = (PayResp) baseResp;
            } else {
                payResp = null;
            }
            PaymentFlow paymentFlow = PaymentFlow.instance;
            Context applicationContext = getApplicationContext();
            KotlinHelpers.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            String transaction = baseResp.transaction;
            // A null or blank transaction falls back to extData, which exists only when the
            // response is a PayResp.
            if (transaction == null || StringUtils.isBlank(transaction)) {
                transaction = null;
            }
            if (transaction == null && payResp != null) {
                transaction = payResp.extData;
            }
            int errCode = baseResp.errCode;
            String prepayId = null;
            String rawPrepayId = payResp != null ? payResp.prepayId : null;
            handled:
            {
                try {
                    // errCode 0 maps to reported_success, -1 to failed, -2 to cancelled, and
                    // anything else to unknown.
                    String status = errCode != -2 ? errCode != -1 ? errCode != 0 ? "unknown" : "reported_success" : "failed" : "cancelled";
                    if (rawPrepayId != null && !StringUtils.isBlank(rawPrepayId)) {
                        prepayId = rawPrepayId;
                    }
                    // Only a non-blank prepayId is hashed, and the hash, never the raw id, is
                    // compared with the stored prepay_hash.
                    String prepayHash = prepayId != null ? PaymentFlow.hashPrepayId(prepayId) : null;
                    // Without a usable transaction or prepay hash there is nothing to match, so
                    // the callback is reported as missing its transaction.
                    if ((transaction != null && !StringUtils.isBlank(transaction)) || prepayHash != null) {
                        boolean mismatch = false;
                        // The list holds only FALSE, so one preference set is checked, and
                        // alternate is false in the config and in both tracking events.
                        for (boolean alternate : StdlibHelpers.listOf(Boolean.FALSE)) {
                            SharedPreferences paymentPreferences = PaymentFlow.getPaymentPreferences(applicationContext, PaymentFlow.createConfig(applicationContext, alternate));
                            // Reading pending and writing sdk_return_payment under
                            // PaymentFlow.lock keeps two callbacks handled here for one payment
                            // from both passing the once-only check.
                            synchronized (PaymentFlow.lock) {
                                String pending = paymentPreferences.getString("pending", null);
                                if (pending != null) {
                                    JSONObject pendingJson = new JSONObject(pending);
                                    if (KotlinHelpers.areEqual(pendingJson.optString("channel"), "wechat")) {
                                        String paymentId = pendingJson.getString("payment_id");
                                        KotlinHelpers.checkNotNull(paymentId);
                                        String storedPrepayHash = pendingJson.optString("prepay_hash");
                                        KotlinHelpers.checkNotNullExpressionValue(storedPrepayHash, "optString(...)");
                                        // A non-blank transaction must equal payment_id, and the
                                        // prepay hash is compared only when no transaction exists;
                                        // for example, transaction p1 matches a pending payment_id
                                        // of p1 even if the prepay hashes differ.
                                        if (transaction != null && !StringUtils.isBlank(transaction) ? KotlinHelpers.areEqual(transaction, paymentId) : prepayHash != null && KotlinHelpers.areEqual(prepayHash, storedPrepayHash)) {
                                            // Report each payment's SDK return only once.
                                            if (!KotlinHelpers.areEqual(paymentPreferences.getString("sdk_return_payment", null), paymentId)) {
                                                String flowId = PelsaRenCore.ensureUuid(pendingJson.optString("flow_id"));
                                                String orderId = pendingJson.getString("order_id");
                                                String environment = pendingJson.optString("environment", "unknown");
                                                // The payment id is stored before the two events are
                                                // tracked, so a repeated callback for the same
                                                // payment skips both.
                                                paymentPreferences.edit().putString("sdk_return_payment", paymentId).apply();
                                                PelsaRenCore.trackPrivacyConsentEvent(applicationContext, PaymentStage.SDK_CALLBACK, flowId, "payment_sdk", null, null, orderId, paymentId, environment, alternate, "wechat", null, null, status, "callback_matched", null, 38960);
                                                // The return event carries wechat_sdk_error as its
                                                // reason only when errCode is -1.
                                                PelsaRenCore.trackPrivacyConsentEvent(applicationContext, PaymentStage.SDK_RETURN, flowId, "payment_sdk", null, null, orderId, paymentId, environment, alternate, "wechat", null, null, status, errCode == -1 ? "wechat_sdk_error" : null, null, 38960);
                                            }
                                            // Leaving the labeled block skips onWechatCallback
                                            // whether or not events were tracked, but still
                                            // releases the lock and reaches the session flush.
                                            break handled;
                                        }
                                        // Reached when a wechat pending payment exists but does
                                        // not match, which turns the reason into
                                        // callback_transaction_mismatch; a missing or non-wechat
                                        // pending leaves callback_no_pending.
                                        mismatch = true;
                                    }
                                }
                            }
                        }
                        PaymentFlow.onWechatCallback(applicationContext, status, mismatch ? "callback_transaction_mismatch" : "callback_no_pending");
                    } else {
                        PaymentFlow.onWechatCallback(applicationContext, status, "callback_missing_transaction");
                    }
                } catch (Throwable error) {
                    // Errors such as malformed pending JSON or a missing payment_id or order_id
                    // key are wrapped and dropped, and no callback reason is reported.
                    StdlibHelpers.createFailure(error);
                }
            }
            // The session flush is scheduled whatever the callback outcome.
            Context flushContext = getApplicationContext();
            KotlinHelpers.checkNotNullExpressionValue(flushContext, "getApplicationContext(...)");
            BuildersKt.launch(PaymentFlow.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlushPreviousSessionTask(flushContext.getApplicationContext()));
        }
    }
}
