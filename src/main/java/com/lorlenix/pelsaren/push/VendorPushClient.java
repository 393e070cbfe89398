package com.lorlenix.pelsaren.push;

import app.pelsaren.SingleArgCallback;

/** Common contract for vendor push SDK bridges. */
public interface VendorPushClient {
    PushVendor getVendor();

    boolean isAvailable();

    /**
     * Registration results arrive through onToken or onError, not a return value.
     */
    void register(SingleArgCallback onToken, SingleArgCallback onError);

    void unregister();
}
