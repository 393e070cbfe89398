/*
 * Handles MiPush receiver callbacks, chiefly the outcome of registration. Both onCommandResult for
 * the "register" command and onReceiveRegisterResult end in the same register handling. On result
 * code 0 with a non-blank first argument, that handling passes the id to XiaomiPushBridge.onRegId
 * and PushTokenReporter; otherwise it calls XiaomiPushBridge.onError with the code and reason.
 * Pass-through content goes to StringHelper.log, and notification arrival and click callbacks do
 * nothing further.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.pelsaren.CollectionUtils3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.Intrinsics;
import app.pelsaren.StringHelper;
import app.pelsaren.StringUtils;

import java.util.List;

/**
 * Receives Xiaomi MiPush callbacks; delivers register results to XiaomiPushBridge and PushTokenReporter.
 */
public final class XiaomiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaomiPushReceiver";

    public static final Companion Companion = new Companion(null);

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        String content = message.getContent();
        if (content != null) {
            StringHelper.log(120, content);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        message.getTitle();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        message.getTitle();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        message.getCommand();
        message.getResultCode();
        // A register result that arrives as a generic command result is routed to the same
        // handling as onReceiveRegisterResult; any other command ends here.
        if (Intrinsics.areEqual("register", message.getCommand())) {
            onReceiveRegisterResult(context, message);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The reg id is the first command argument; null or empty arguments give a null id, which
        // falls to the error branch.
        String regId = arguments != null && !arguments.isEmpty() ? (String) CollectionUtils3.first(arguments) : null;
        message.getResultCode();
        // Results for any other command are ignored.
        if (!Intrinsics.areEqual("register", command)) return;
        // Success needs both result code 0 and a usable id; code 0 with an empty argument list
        // still reports an error, "xiaomi register fail code=0 " with a trailing space when reason
        // is null.
        if (message.getResultCode() == 0 && regId != null && !StringUtils.isBlank(regId)) {
            XiaomiPushBridge.INSTANCE.onRegId(regId);
            PushTokenReporter instance = PushTokenReporter.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // Reported with the application context under PushVendor.XIAOMI, whether or not a
            // register call was waiting on the bridge.
            instance.report(applicationContext, PushVendor.XIAOMI, regId);
        } else {
            long resultCode = message.getResultCode();
            String reason = message.getReason();
            // For example, code 5 with reason "x" gives "xiaomi register fail code=5 x"; a null
            // reason leaves only the trailing space.
            XiaomiPushBridge.INSTANCE.onError("xiaomi register fail code=" + resultCode + " " + (reason != null ? reason : ""));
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
