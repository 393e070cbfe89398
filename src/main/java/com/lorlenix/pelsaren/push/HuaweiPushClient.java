/*
 * Implements VendorPushClient on HMS, using HmsInstanceId. Availability depends only on a
 * non-blank app id; no device check is made. register parks its callbacks in HuaweiPushBridge, and
 * both register and unregister start a new thread running a HuaweiPushTask built with this client.
 * The blocking token work sits in registerToken and deleteToken, which are reached through
 * runRegister and runUnregister. Outcomes come back through the bridge or the warning log.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.HuaweiPushTask;
import app.pelsaren.NullChecks;
import app.pelsaren.ResultSupport;
import app.pelsaren.ResultValue;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;
import app.pelsaren.UnitValue;

/**
 * Huawei HMS Push bridge. Token requests and deletion run on a background thread.
 */
public final class HuaweiPushClient implements VendorPushClient {
    private static final String TAG = "HuaweiPush";

    public static final Companion Companion = new Companion(null);

    private final Context context;
    private final PushVendor vendor = PushVendor.HUAWEI;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HuaweiPushClient(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public PushVendor getVendor() {
        return vendor;
    }

    @Override
    public boolean isAvailable() {
        // Unlike the Honor and OPPO clients, a non-blank app id alone makes this client available.
        return !StringUtils.isBlankText("HUAWEI_APP_ID_PLACEHOLDER");
    }

    @Override
    public void register(SingleArgCallback onToken, SingleArgCallback onError) {
        NullChecks.checkNotNullParameter(onToken, "onToken");
        NullChecks.checkNotNullParameter(onError, "onError");
        if (StringUtils.isBlankText("HUAWEI_APP_ID_PLACEHOLDER")) {
            onError.invoke("PUSH_HUAWEI_APP_ID missing — set in android/secrets.properties");
            return;
        }
        // A second register call overwrites these slots, so only the latest caller is answered.
        HuaweiPushBridge.INSTANCE.setPendingTokenCallback(onToken);
        HuaweiPushBridge.INSTANCE.setPendingErrorCallback(onError);
        new Thread(new HuaweiPushTask(this, 1)).start();
    }

    @Override
    public void unregister() {
        if (StringUtils.isBlankText("HUAWEI_APP_ID_PLACEHOLDER")) {
            return;
        }
        new Thread(new HuaweiPushTask(this, 0)).start();
    }

    /**
     * These are public static entry points that only forward to the private workers.
     */
    public static void runRegister(HuaweiPushClient huaweiPushClient) {
        registerToken(huaweiPushClient);
    }

    public static void runUnregister(HuaweiPushClient huaweiPushClient) {
        deleteToken(huaweiPushClient);
    }

    private static final void registerToken(HuaweiPushClient this$0) {
        NullChecks.checkNotNullParameter(this$0, "this$0");
        try {
            HmsInstanceId instance = HmsInstanceId.getInstance(this$0.context.getApplicationContext());
            // getToken is synchronous, which is why it runs on the thread that register started. A
            // null or blank result is reported as an error.
            String token = instance.getToken("HUAWEI_APP_ID_PLACEHOLDER", "HCM");
            if (token == null || StringUtils.isBlankText(token)) {
                HuaweiPushBridge bridge = HuaweiPushBridge.INSTANCE;
                bridge.onError("Huawei getToken empty (check agconnect-services.json + release SHA256)");
                return;
            }
            HuaweiPushBridge bridge2 = HuaweiPushBridge.INSTANCE;
            bridge2.onToken(token);
        } catch (ApiException e) {
            PelsaRenCore.logWarning("HuaweiPush", "Huawei getToken ApiException " + e.getStatusCode() + ": " + e.getMessage());
            HuaweiPushBridge bridge3 = HuaweiPushBridge.INSTANCE;
            int statusCode = e.getStatusCode();
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            bridge3.onError("Huawei getToken " + statusCode + " " + message);
        } catch (Throwable th) {
            // Any other throwable is logged and then reported. When its message is null, a fixed
            // text is used.
            PelsaRenCore.logWarning("HuaweiPush", "Huawei register failed: " + th.getMessage());
            HuaweiPushBridge bridge4 = HuaweiPushBridge.INSTANCE;
            String message2 = th.getMessage();
            if (message2 == null) {
                message2 = "Huawei register failed";
            }
            bridge4.onError(message2);
        }
    }

    private static final void deleteToken(HuaweiPushClient this$0) {
        NullChecks.checkNotNullParameter(this$0, "this$0");
        Object res;
        try {
            HmsInstanceId instance = HmsInstanceId.getInstance(this$0.context.getApplicationContext());
            instance.deleteToken("HUAWEI_APP_ID_PLACEHOLDER", "HCM");
            res = UnitValue.INSTANCE;
        } catch (Throwable th) {
            res = ResultSupport.failureOf(th);
        }
        // A failed deleteToken is only logged; the caller of unregister never learns of it.
        Throwable ex = ResultValue.exceptionOf(res);
        if (ex != null) {
            PelsaRenCore.logWarning("HuaweiPush", "Huawei deleteToken failed: " + ex.getMessage());
        }
    }
}
