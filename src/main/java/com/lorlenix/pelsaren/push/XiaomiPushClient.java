/*
 * Registers the device with Xiaomi MiPush, where the result arrives asynchronously. register
 * stores the caller's callbacks on XiaomiPushBridge, surfaces any reg id the SDK already caches,
 * then calls registerPush; XiaomiPushMessageReceiver later completes the bridge with the register
 * result. Because XiaomiPushBridge.onRegId clears both callbacks, onToken fires at most once per
 * register call, even when a cached id and a receiver result both arrive. unregister is skipped
 * when the client is unavailable and swallows SDK failures.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.Failure2;
import app.pelsaren.Intrinsics;
import app.pelsaren.ResultKt;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;

/**
 * Xiaomi MiPush client.
 * Requires the MiPush AAR and the app id/key; see app/libs/push/README.md.
 */
public final class XiaomiPushClient implements VendorPushClient {

    private static final String TAG = "XiaomiPush";

    public static final Companion Companion = new Companion(null);

    private final Context context;

    private final PushVendor vendor = PushVendor.XIAOMI;

    public XiaomiPushClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public PushVendor getVendor() {
        return this.vendor;
    }

    @Override
    public boolean isAvailable() {
        // The credentials are checked before the SDK class is touched.
        if (StringUtils.isBlank("YOUR_XIAOMI_APP_ID") || StringUtils.isBlank("YOUR_XIAOMI_APP_KEY")) return false;
        try {
            // If MiPushClient cannot be loaded, the reference throws here and the catch turns that
            // into false instead of a crash.
            Class<?> clazz = MiPushClient.class;
            String str = MiPushClient.COMMAND_REGISTER;
            return true;
        } catch (Throwable e) {
            ResultKt.createFailure(e);
            return false;
        }
    }

    @Override
    public void register(SingleArgCallback onToken, SingleArgCallback onError) {
        Intrinsics.checkNotNullParameter(onToken, "onToken");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // isAvailable covers both the credentials and the SDK presence check, which is why the
        // message names both.
        if (!isAvailable()) {
            onError.invoke("Xiaomi MiPush AAR or PUSH_XIAOMI_APP_ID/KEY missing — see app/libs/push/README.md");
            return;
        }

        XiaomiPushBridge.INSTANCE.setPendingTokenCallback(onToken);
        XiaomiPushBridge.INSTANCE.setPendingErrorCallback(onError);

        try {
            Context appCtx = this.context.getApplicationContext();
            // Xiaomi delivers the registration result asynchronously through the receiver; if the
            // SDK already has a cached id, surface it immediately.
            Object regIdResult;
            try {
                regIdResult = MiPushClient.getRegId(appCtx);
            } catch (Throwable e) {
                regIdResult = ResultKt.createFailure(e);
            }
            // A failure from getRegId counts the same as having no cached id.
            String cachedRegId = (String) (regIdResult instanceof Failure2 ? null : regIdResult);
            if (cachedRegId != null && !StringUtils.isBlank(cachedRegId)) {
                // This clears the bridge, so when the receiver later reports the registerPush
                // result it finds no pending callbacks, and onToken is not invoked a second time.
                XiaomiPushBridge.INSTANCE.onRegId(cachedRegId);
            }
            // Called even after a cached id was delivered, so the SDK still goes through
            // registration.
            MiPushClient.registerPush(appCtx, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        } catch (Throwable e) {
            // The parked callbacks are dropped before onError is called directly, with a fixed
            // text when the exception has no message.
            XiaomiPushBridge.INSTANCE.clearPending();
            String message = e.getMessage();
            if (message == null) message = "Xiaomi register failed";
            onError.invoke(message);
        }
    }

    @Override
    public void unregister() {
        if (!isAvailable()) return;
        try {
            MiPushClient.unregisterPush(this.context.getApplicationContext());
        } catch (Throwable e) {
            ResultKt.createFailure(e);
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
