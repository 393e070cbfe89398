package com.lorlenix.pelsaren.push;

import app.pelsaren.Intrinsics;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;

/**
 * Owns pending registration state for Xiaomi MiPush.
 * <p>
 * Xiaomi delivers registration results via a PushMessageReceiver callback,
 * not via the [MiPushClient.registerPush] return value. So [XiaomiPushClient.register]
 * stores its callbacks here, and [XiaomiPushMessageReceiver.onReceiveRegisterResult]
 * completes them through [onRegId] or [onError].
 */
public final class XiaomiPushBridge {

    public static final XiaomiPushBridge INSTANCE = new XiaomiPushBridge();

    /**
     * Volatile so callbacks stored by register are visible to receiver callbacks running on
     * another thread.
     */
    private static volatile SingleArgCallback pendingTokenCallback;
    private static volatile SingleArgCallback pendingErrorCallback;

    private XiaomiPushBridge() {
    }

    public final SingleArgCallback getPendingTokenCallback() {
        return pendingTokenCallback;
    }

    public final void setPendingTokenCallback(SingleArgCallback pendingTokenCallback) {
        XiaomiPushBridge.pendingTokenCallback = pendingTokenCallback;
    }

    public final SingleArgCallback getPendingErrorCallback() {
        return pendingErrorCallback;
    }

    public final void setPendingErrorCallback(SingleArgCallback pendingErrorCallback) {
        XiaomiPushBridge.pendingErrorCallback = pendingErrorCallback;
    }

    /**
     * Completes the waiting token callback, if any, and clears both pending callbacks.
     */
    public final void onRegId(String regId) {
        Intrinsics.checkNotNullParameter(regId, "regId");
        // Reads, then clears, then invokes: a second delivery (a cached id in register, then the
        // receiver's result) finds no callback, so onToken runs at most once per registration. A
        // blank id still clears both callbacks without invoking either.
        SingleArgCallback cb = getPendingTokenCallback();
        clearPending();
        if (StringUtils.isBlank(regId)) {
            return;
        }
        if (cb != null) {
            cb.invoke(regId);
        }
    }

    public final void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Same read-and-clear order, so the error callback fires at most once and a later token
        // finds nothing pending.
        SingleArgCallback err = getPendingErrorCallback();
        clearPending();
        if (err != null) {
            err.invoke(message);
        }
    }

    public final void clearPending() {
        setPendingTokenCallback(null);
        setPendingErrorCallback(null);
    }
}
