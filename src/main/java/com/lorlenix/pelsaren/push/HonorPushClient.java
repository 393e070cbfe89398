/*
 * Implements VendorPushClient on the Honor push SDK. isAvailable and register both need a
 * non-blank app id and SDK support on the device. register then parks its callbacks in
 * HonorPushBridge, initialises the SDK and requests a token; success and failure both go back
 * through the bridge, so only the first outcome reaches the caller. unregister asks the SDK to
 * delete the token and only logs failures reported through onFailure.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.NullChecks;
import app.pelsaren.ResultFailure;
import app.pelsaren.ResultSupport;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;

/**
 * Honor Push SDK bridge — token delivered via {@link HonorPushBridge}.
 */
public final class HonorPushClient implements VendorPushClient {
    private static final String TAG = "HonorPush";

    public static final Companion Companion = new Companion(null);

    private final Context context;
    private final PushVendor vendor = PushVendor.HONOR;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HonorPushClient(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public PushVendor getVendor() {
        return vendor;
    }

    @Override
    public boolean isAvailable() {
        if (StringUtils.isBlankText("HONOR_APP_ID_PLACEHOLDER")) {
            return false;
        }
        Object res;
        // A throwable from the support check is wrapped as a ResultFailure, which the return line
        // maps to false, so a missing or failing SDK reads as unavailable.
        try {
            res = Boolean.valueOf(com.hihonor.push.sdk.HonorPushClient.getInstance()
                    .checkSupportHonorPush(context.getApplicationContext()));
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
        if (StringUtils.isBlankText("HONOR_APP_ID_PLACEHOLDER")) {
            onError.invoke("PUSH_HONOR_APP_ID missing — set in android/secrets.properties");
            return;
        }
        Context appCtx = context.getApplicationContext();
        com.hihonor.push.sdk.HonorPushClient client = com.hihonor.push.sdk.HonorPushClient.getInstance();
        // This check is not wrapped, so an exception here reaches the caller of register, not
        // onError.
        if (!client.checkSupportHonorPush(appCtx)) {
            onError.invoke("device does not support Honor Push");
            return;
        }
        // The callbacks must be stored before the request, because the token can come back through
        // the bridge as soon as getPushToken is called.
        HonorPushBridge.INSTANCE.setPendingTokenCallback(onToken);
        HonorPushBridge.INSTANCE.setPendingErrorCallback(onError);
        try {
            client.init(appCtx, false);
            client.getPushToken(new HonorPushCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    // An empty success is turned into an error, so onError sees it, not onToken.
                    if (token == null || StringUtils.isBlankText(token)) {
                        HonorPushBridge.INSTANCE.onError("Honor getPushToken empty");
                        return;
                    }
                    token.length();
                    HonorPushBridge.INSTANCE.onToken(token);
                }

                @Override
                public void onFailure(int i, String str) {
                    // For example, code 5 with a null message gives "Honor getPushToken 5 " with a
                    // trailing space.
                    HonorPushBridge.INSTANCE.onError("Honor getPushToken " + i + " " + (str != null ? str : ""));
                }
            });
        } catch (Throwable th) {
            // A synchronous failure clears the bridge first, so a late SDK answer cannot fire the
            // callbacks again, and then reports straight to onError.
            HonorPushBridge.INSTANCE.clearPending();
            String message = th.getMessage();
            if (message == null) {
                message = "Honor register failed";
            }
            onError.invoke(message);
        }
    }

    @Override
    public void unregister() {
        if (StringUtils.isBlankText("HONOR_APP_ID_PLACEHOLDER")) {
            return;
        }
        try {
            com.hihonor.push.sdk.HonorPushClient.getInstance().deletePushToken(new HonorPushCallback<Void>() {
                 @Override
                 public void onSuccess(Void r) {
                 }

                 @Override
                 public void onFailure(int i, String str) {
                     PelsaRenCore.logWarning("HonorPush", "Honor deletePushToken " + i + " " + (str != null ? str : ""));
                 }
             });
        } catch (Throwable th) {
            // Thrown errors are wrapped and dropped.
            ResultSupport.failureOf(th);
        }
    }
}
