/*
 * Receives vivo push callbacks and reacts only to reg ids and pass-through messages. A non-null,
 * non-blank reg id goes both to VivoPushBridge.onRegId and to PushTokenReporter under
 * PushVendor.VIVO. Pass-through message text is handed to StringHelper.log.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.Intrinsics;
import app.pelsaren.StringHelper;
import app.pelsaren.StringUtils;

/**
 * Receives vivo push callbacks; forwards new reg ids to VivoPushBridge.onRegId and PushTokenReporter.
 */
public final class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "VivoPushReceiver";

    public static final Companion Companion = new Companion(null);

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Null or blank ids are dropped, so neither the bridge nor the reporter sees them; nothing
        // here depends on a register call being in progress, so an id that arrives without one is
        // still reported.
        if (regId != null && !StringUtils.isBlank(regId)) {
            VivoPushBridge.INSTANCE.onRegId(regId);
            PushTokenReporter instance = PushTokenReporter.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            // The application context, not the receiver's context, is what gets passed to the
            // reporter.
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            instance.report(applicationContext, PushVendor.VIVO, regId);
        }
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A missing message, or one without text, produces no log entry.
        if (message != null) {
            String msg = message.getMessage();
            if (msg != null) {
                StringHelper.log(120, msg);
            }
        }
    }

    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage message) {
        if (message != null) {
            message.getTitle();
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
