// Stand-in for the vivo push SDK's OpenClientPushMessageReceiver (vendor SDK, not on Maven
// Central): written from the app's calls. The receiver the app extends; the stand-in PushClient
// sends it the registration id, and onReceive hands each delivery to its hook.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_KIND = "vivo_push_kind";
    public static final String EXTRA_VALUE = "vivo_push_value";
    public static final String KIND_REG_ID = "reg_id";
    public static final String KIND_TRANSMISSION = "transmission";
    public static final String KIND_NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (KIND_REG_ID.equals(kind)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_VALUE));
        } else if (KIND_TRANSMISSION.equals(kind)) {
            onTransmissionMessage(context, (UnvarnishedMessage) intent.getSerializableExtra(EXTRA_VALUE));
        } else if (KIND_NOTIFICATION.equals(kind)) {
            onForegroundMessageArrived((UPSNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onForegroundMessageArrived(UPSNotificationMessage message) {
    }
}
