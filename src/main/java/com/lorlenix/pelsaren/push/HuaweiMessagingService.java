/*
 * Handles HMS push service callbacks. Data messages have their payload passed to
 * StringHelper.logMessage with 120, and null data is ignored. Each non-blank new token goes first
 * to HuaweiPushBridge, to complete any pending registration, and then to PushTokenReporter under
 * HUAWEI.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.NullChecks;
import app.pelsaren.StringHelper;
import app.pelsaren.StringUtils;

/**
 * HMS PushService — token callbacks + data messages.
 */
public final class HuaweiMessagingService extends HmsMessageService {
    private static final String TAG = "HuaweiMessaging";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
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
        // This call is one of two possible token sources, along with the worker in
        // HuaweiPushClient. The bridge lets only the first of them reach the registration
        // callback.
        HuaweiPushBridge.INSTANCE.onToken(newToken);
        PushTokenReporter reporter = PushTokenReporter.INSTANCE;
        Context appContext = getApplicationContext();
        NullChecks.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        reporter.report(appContext, PushVendor.HUAWEI, newToken);
    }
}
