/*
 * Keeps the pending registration-id and error callbacks of one vivo registration for the whole
 * process. The first onRegId or onError copies its own callback and clears both slots while
 * holding the class lock, then invokes the copy. Any later result therefore finds nothing to call.
 */
package com.lorlenix.pelsaren.push;

import app.pelsaren.NullChecks;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;

/**
 * Holds the pending registration id and error callbacks of a vivo push registration;
 * the first result clears both.
 */
public final class VivoPushBridge {
    public static final VivoPushBridge INSTANCE = new VivoPushBridge();
    private static volatile SingleArgCallback pendingTokenCallback;
    private static volatile SingleArgCallback pendingErrorCallback;

    private VivoPushBridge() {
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

    public final void onRegId(String regId) {
        NullChecks.checkNotNullParameter(regId, "regId");
        SingleArgCallback cb;
        // The read and the clear happen under the class lock, so two results arriving at once
        // cannot both get the callback. The invoke runs after the lock is released.
        synchronized (VivoPushBridge.class) {
            cb = pendingTokenCallback;
            clearPending();
        }
        // A blank id still clears both slots, so that registration's error callback is dropped as
        // well.
        if (!StringUtils.isBlankText(regId) && cb != null) {
            cb.invoke(regId);
        }
    }

    public final void onError(String message) {
        NullChecks.checkNotNullParameter(message, "message");
        SingleArgCallback cb;
        synchronized (VivoPushBridge.class) {
            cb = pendingErrorCallback;
            clearPending();
        }
        if (cb != null) {
            cb.invoke(message);
        }
    }
}
