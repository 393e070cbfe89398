/*
 * Implements VendorPushClient on HeytapPushManager. isAvailable and register need a non-blank app
 * key and secret plus device support. register parks its callbacks in OppoPushBridge, initialises
 * the SDK and registers. onRegister and onError route the outcome through the bridge, and a
 * successful id is also sent to PushTokenReporter. It then asks for notification permission.
 * unregister only logs failures.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.NullChecks;
import app.pelsaren.ResultFailure;
import app.pelsaren.ResultSupport;
import app.pelsaren.ResultValue;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;
import app.pelsaren.UnitValue;

/**
 * OPPO / ColorOS PUSH bridge — registration id delivered via {@link OppoPushBridge}.
 */
public final class OppoPushClient implements VendorPushClient {
    private static final String TAG = "OppoPush";

    public static final Companion Companion = new Companion(null);

    private final Context context;
    private final PushVendor vendor = PushVendor.OPPO;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public OppoPushClient(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public PushVendor getVendor() {
        return vendor;
    }

    @Override
    public boolean isAvailable() {
        // If either value is blank, the client is unavailable and the SDK is never called.
        if (StringUtils.isBlankText("OPPO_APP_KEY_PLACEHOLDER")
                || StringUtils.isBlankText("OPPO_APP_SECRET_PLACEHOLDER")) {
            return false;
        }
        Object res;
        try {
            // A throwable from the support check is wrapped, and the return line maps it to false.
            res = Boolean.valueOf(HeytapPushManager.isSupportPush(context.getApplicationContext()));
        } catch (Throwable th) {
            res = ResultSupport.failureOf(th);
        }
        Boolean bool = Boolean.FALSE;
        return ((Boolean) (res instanceof ResultFailure ? bool : res)).booleanValue();
    }

    @Override
    public void register(SingleArgCallback onToken, SingleArgCallback onError) {
        NullChecks.checkNotNullParameter(onToken, "onToken");
        NullChecks.checkNotNullParameter(onError, "onError");
        String appKey = "OPPO_APP_KEY_PLACEHOLDER";
        String appSecret = "OPPO_APP_SECRET_PLACEHOLDER";
        if (StringUtils.isBlankText(appKey) || StringUtils.isBlankText(appSecret)) {
            onError.invoke("PUSH_OPPO_APP_KEY/SECRET missing — set in android/secrets.properties");
            return;
        }
        Context appCtx = context.getApplicationContext();
        // This check is not wrapped, so an exception here reaches the caller of register, not
        // onError.
        if (!HeytapPushManager.isSupportPush(appCtx)) {
            onError.invoke("device does not support OPPO Push");
            return;
        }
        // The callbacks are parked before init and register, so SDK callbacks that fire during
        // registration find them.
        OppoPushBridge.INSTANCE.setPendingTokenCallback(onToken);
        OppoPushBridge.INSTANCE.setPendingErrorCallback(onError);
        try {
            HeytapPushManager.init(appCtx, false);
            HeytapPushManager.register(appCtx, appKey, appSecret, new ICallBackResultService() {
                 @Override
                 public void onError(int i, String str) {
                     OppoPushBridge.INSTANCE.onError("OPPO onError " + i + " " + (str != null ? str : ""));
                 }

                 // The status callbacks are left empty; only the registration result and errors
                 // matter here.
                 @Override
                 public void onGetNotificationStatus(int i, int i2) {
                 }

                 @Override
                 public void onGetPushStatus(int i, int i2) {
                 }

                 @Override
                 public void onRegister(int code, String regId) {
                     // A non-zero code or a blank id becomes an error that carries only the code.
                     // For example, code 1 gives "OPPO onRegister code=1".
                     if (code != 0 || regId == null || StringUtils.isBlankText(regId)) {
                         OppoPushBridge.INSTANCE.onError("OPPO onRegister code=" + code);
                         return;
                     }
                     regId.length();
                     // The bridge is completed first, and then the id is reported using the
                     // application context captured in register. Here this is the only place that
                     // reports it, because OppoPushMessageService only logs data messages.
                     OppoPushBridge.INSTANCE.onRegId(regId);
                     PushTokenReporter reporter = PushTokenReporter.INSTANCE;
                     Context app = appCtx;
                     NullChecks.checkNotNullExpressionValue(app, "$app");
                     reporter.report(app, PushVendor.OPPO, regId);
                 }

                 @Override
                 public void onSetPushTime(int i, String str) {
                 }

                 @Override
                 public void onUnRegister(int i) {
                 }
             });
            try {
                // A failure here is swallowed, so it cannot reach the outer catch, which would
                // clear the callbacks and call onError after the register request has already been
                // made.
                HeytapPushManager.requestNotificationPermission();
            } catch (Throwable th) {
                ResultSupport.failureOf(th);
            }
        } catch (Throwable th) {
            // A synchronous failure clears the bridge and reports to onError. When the throwable
            // has no message, a fixed text is used.
            OppoPushBridge.INSTANCE.clearPending();
            String message = th.getMessage();
            if (message == null) {
                message = "OPPO register failed";
            }
            onError.invoke(message);
        }
    }

    @Override
    public void unregister() {
        // Only the app key is checked here, not the secret.
        if (StringUtils.isBlankText("OPPO_APP_KEY_PLACEHOLDER")) {
            return;
        }
        Object res;
        try {
            HeytapPushManager.unRegister();
            res = UnitValue.INSTANCE;
        } catch (Throwable th) {
            res = ResultSupport.failureOf(th);
        }
        // A failed unRegister is only logged, and the caller is not told.
        Throwable ex = ResultValue.exceptionOf(res);
        if (ex != null) {
            PelsaRenCore.logWarning("OppoPush", "OPPO unRegister failed: " + ex.getMessage());
        }
    }
}
