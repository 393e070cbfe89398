/*
 * Keeps the pending token and error callbacks of one Huawei registration for the whole process.
 * HuaweiPushClient.register fills both slots. The first onToken or onError takes its own callback,
 * clears both slots and invokes it, so any later result has nothing to call.
 */
package com.lorlenix.pelsaren.push;

import app.pelsaren.NullChecks;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;

/**
 * Holds the pending token and error callbacks of a Huawei push registration;
 * the first result clears both.
 */
public final class HuaweiPushBridge {
    public static final HuaweiPushBridge INSTANCE = new HuaweiPushBridge();
    private static volatile SingleArgCallback pendingTokenCallback;
    private static volatile SingleArgCallback pendingErrorCallback;

    private HuaweiPushBridge() {
    }

    public final SingleArgCallback getPendingTokenCallback() {
        return pendingTokenCallback;
    }

    public final void setPendingTokenCallback(SingleArgCallback callback) {
        pendingTokenCallback = callback;
    }

    public final SingleArgCallback getPendingErrorCallback() {
        return pendingErrorCallback;
    }

    public final void setPendingErrorCallback(SingleArgCallback callback) {
        pendingErrorCallback = callback;
    }

    public final void clearPending() {
        pendingTokenCallback = null;
        pendingErrorCallback = null;
    }

    public final void onToken(String token) {
        NullChecks.checkNotNullParameter(token, "token");
        SingleArgCallback cb;
        // The read and the clear happen under the class lock, so they act as one step. If a token
        // from HuaweiMessagingService races one from the background worker, only one of them gets
        // the callback. The invoke runs outside the lock.
        synchronized (HuaweiPushBridge.class) {
            cb = pendingTokenCallback;
            clearPending();
        }
        if (!StringUtils.isBlankText(token) && cb != null) {
            cb.invoke(token);
        }
    }

    public final void onError(String message) {
        NullChecks.checkNotNullParameter(message, "message");
        SingleArgCallback cb;
        synchronized (HuaweiPushBridge.class) {
            cb = pendingErrorCallback;
            clearPending();
        }
        if (cb != null) {
            cb.invoke(message);
        }
    }
}
