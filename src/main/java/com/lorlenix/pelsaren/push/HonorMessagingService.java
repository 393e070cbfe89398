/*
 * Handles Honor push service callbacks. Data messages have their payload passed to
 * StringHelper.logMessage with the argument 120, and messages with no data are dropped. Each
 * non-blank new token is offered first to the pending registration in HonorPushBridge and then
 * passed to PushTokenReporter under the HONOR vendor.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.NullChecks;
import app.pelsaren.StringHelper;
import app.pelsaren.StringUtils;

/**
 * Honor PushService — token callbacks + data messages.
 */
public final class HonorMessagingService extends HonorMessageService {
    private static final String TAG = "HonorMessaging";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        String raw = message != null ? message.getData() : null;
        if (raw == null) {
            return;
        }
        StringHelper.logMessage(120, raw);
    }

    @Override
    public void onNewToken(String newToken) {
        if (newToken == null || StringUtils.isBlankText(newToken)) {
            return;
        }
        // The bridge is fed before the report, so a registration started by
        // HonorPushClient.register can also be completed from this callback; if nothing is
        // pending, onToken only clears the empty slots.
        HonorPushBridge.INSTANCE.onToken(newToken);
        PushTokenReporter reporter = PushTokenReporter.INSTANCE;
        Context appContext = getApplicationContext();
        NullChecks.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        reporter.report(appContext, PushVendor.HONOR, newToken);
    }
}
