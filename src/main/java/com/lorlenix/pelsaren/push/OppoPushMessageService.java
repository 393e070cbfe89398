/*
 * Handles OPPO data messages. Non-null content is passed to StringHelper.logMessage with 120.
 * Every message, null included, is then passed on to the superclass handler.
 */
package com.lorlenix.pelsaren.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.pelsaren.StringHelper;

/**
 * OPPO PUSH data messages.
 */
public final class OppoPushMessageService extends DataMessageCallbackService {
    private static final String TAG = "OppoMessaging";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        String raw = dataMessage != null ? dataMessage.getContent() : null;
        if (raw != null) {
            StringHelper.logMessage(120, raw);
        }
        // The superclass is called even when the content is null.
        super.processMessage(context, dataMessage);
    }
}
