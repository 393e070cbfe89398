// Stand-in for the Xiaomi MiPush SDK's PushMessageReceiver (vendor SDK, not on Maven Central):
// written from the app's calls. The receiver the app extends; the stand-in MiPushClient sends it
// command results and onReceive hands each delivery to its hook.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_KIND = "mipush_kind";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String KIND_COMMAND = "command";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (KIND_COMMAND.equals(kind) && message instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if (message instanceof MiPushMessage) {
            if (KIND_PASS_THROUGH.equals(kind)) {
                onReceivePassThroughMessage(context, (MiPushMessage) message);
            } else if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * onReceive in this stub never calls this hook, so a register result reaches only
     * onCommandResult, unlike the MiPush SDK, which also passes register results here.
     */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
