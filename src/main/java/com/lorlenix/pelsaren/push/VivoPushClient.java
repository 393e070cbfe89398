/*
 * Registers the device with vivo Push and hands the resulting reg id back through callbacks.
 * isAvailable and register both need the app id and key to be non-blank and the vivo PushClient to
 * report the device as supported. register parks the caller's callbacks on VivoPushBridge,
 * initializes the SDK, turns push on, and only on state 0 asks for the reg id; every asynchronous
 * outcome goes to VivoPushBridge rather than straight to the callbacks. Errors thrown during setup
 * drop the parked callbacks and go to onError at once, while unregister turns push off and
 * swallows failures.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.Failure2;
import app.pelsaren.Intrinsics;
import app.pelsaren.ResultKt;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;

/**
 * Vivo Push client.
 * <p>
 * Registration is asynchronous: [register] turns on push and queries the reg id;
 * the result is delivered via [VivoPushBridge].
 */
public final class VivoPushClient implements VendorPushClient {

    private static final String TAG = "VivoPush";

    public static final Companion Companion = new Companion(null);

    private final Context context;

    private final PushVendor vendor = PushVendor.VIVO;

    public VivoPushClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public PushVendor getVendor() {
        return this.vendor;
    }

    @Override
    public boolean isAvailable() {
        // Without both credentials the SDK is never touched, so a missing configuration reads as
        // unavailable instead of throwing.
        if (StringUtils.isBlank("YOUR_VIVO_APP_ID") || StringUtils.isBlank("YOUR_VIVO_APP_KEY")) return false;

        Object result;
        // Any Throwable from getInstance or isSupport becomes a failure value, so it is mapped
        // below instead of escaping the method.
        try {
            result = PushClient.getInstance(this.context.getApplicationContext()).isSupport();
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Boolean b = Boolean.FALSE;
        // A captured failure counts as unsupported; otherwise the Boolean returned by isSupport is
        // passed through unchanged.
        return ((Boolean) (result instanceof Failure2 ? b : result)).booleanValue();
    }

    @Override
    public void register(SingleArgCallback onToken, SingleArgCallback onError) {
        Intrinsics.checkNotNullParameter(onToken, "onToken");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // Missing credentials are reported synchronously, before any callback is stored on the
        // bridge.
        if (StringUtils.isBlank("YOUR_VIVO_APP_ID") || StringUtils.isBlank("YOUR_VIVO_APP_KEY")) {
            onError.invoke("PUSH_VIVO_APP_ID/KEY missing — set in android/secrets.properties");
            return;
        }

        final PushClient instance = PushClient.getInstance(this.context.getApplicationContext());
        // Checked before the callbacks are stored, so an unsupported device leaves no pending
        // state on the bridge.
        if (!instance.isSupport()) {
            onError.invoke("device does not support vivo Push");
            return;
        }

        VivoPushBridge bridge = VivoPushBridge.INSTANCE;
        // Stored before initialize and turnOnPush so that a later reg id, whether it comes from
        // getRegId below or from VivoPushMessageReceiver.onReceiveRegId, can reach onToken.
        bridge.setPendingTokenCallback(onToken);
        bridge.setPendingErrorCallback(onError);

        try {
            instance.initialize(new PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build());
            instance.turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // Only state 0 goes on to query the reg id; any other state, for example 101,
                    // is reported as "vivo turnOnPush state=101".
                    if (state != 0) {
                        VivoPushBridge.INSTANCE.onError("vivo turnOnPush state=" + state);
                        return;
                    }
                    instance.getRegId(new IPushQueryActionListener() {
                        @Override
                        public void onSuccess(String regId) {
                            // A null or blank id is reported as an error instead of being passed
                            // on as a token.
                            if (regId == null || StringUtils.isBlank(regId)) {
                                VivoPushBridge.INSTANCE.onError("vivo getRegId empty");
                                return;
                            }
                            regId.length();
                            VivoPushBridge.INSTANCE.onRegId(regId);
                        }

                        @Override
                        public void onFail(Integer errorCode) {
                            VivoPushBridge.INSTANCE.onError("vivo getRegId fail=" + errorCode);
                        }
                    });
                }
            });
        } catch (VivoPushException e) {
            // The error is reported directly here, not through the bridge, after the parked
            // callbacks are dropped; a null exception message falls back to a fixed text.
            VivoPushBridge.INSTANCE.clearPending();
            String str = e.getMessage();
            onError.invoke(str == null ? "vivo initialize failed" : str);
        } catch (Throwable e) {
            // Any other Throwable takes the same path, with its own fallback text.
            VivoPushBridge.INSTANCE.clearPending();
            String str = e.getMessage();
            onError.invoke(str == null ? "vivo register failed" : str);
        }
    }

    @Override
    public void unregister() {
        // Only the app id is checked here, not the key; the state passed to the listener is
        // ignored, and thrown errors are swallowed.
        if (StringUtils.isBlank("YOUR_VIVO_APP_ID")) return;
        try {
            PushClient.getInstance(this.context.getApplicationContext())
                    .turnOffPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                            // no-op
                        }
                    });
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
