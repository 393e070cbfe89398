/*
 * Watches taps on the one-click login auth page and ends the login flow when a tap counts as a
 * cancel. The tap counts as a cancel when OneClickLoginManager.isCancelResult accepts the code and
 * payload, or when the code is "700001". In that case the shared flag, timeout holder, helper,
 * callback and request id go to OneClickLoginManager.cancelTimeout, with a result whose third
 * argument is true. Other taps are ignored.
 */
package app.pelsaren;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AuthClickListener implements AuthUIControlClickListener {
    public final PhoneNumberAuthHelper authHelper;
    /**
     * Passed in by the creator and forwarded as-is to cancelTimeout, so that call sees the same
     * flag instance.
     */
    public final AtomicBoolean doneFlag;
    public final SingleArgCallback onResult;
    public final int requestId;
    public final ValueHolder timeoutRunnable;

    public AuthClickListener(AtomicBoolean atomicBoolean, ValueHolder valueHolder, PhoneNumberAuthHelper phoneNumberAuthHelper, StateHolder2 stateHolder2, int i) {
        this.doneFlag = atomicBoolean;
        this.timeoutRunnable = valueHolder;
        this.authHelper = phoneNumberAuthHelper;
        this.onResult = stateHolder2;
        this.requestId = i;
    }

    @Override // com.mobile.auth.gatewayauth.AuthUIControlClickListener
    public final void onClick(String str, Context context, String str2) {
        int i = this.requestId;
        AtomicBoolean atomicBoolean = this.doneFlag;
        ValueHolder valueHolder = this.timeoutRunnable;
        PhoneNumberAuthHelper phoneNumberAuthHelper = this.authHelper;
        SingleArgCallback singleArgCallback = this.onResult;
        OneClickLoginManager oneClickLoginManager = OneClickLoginManager.INSTANCE;
        // Both conditions lead to the same cancel call, and the tap's own code and payload are
        // carried in the result.
        if (OneClickLoginManager.isCancelResult(str, str2) || KtUtil.areEqual(str, "700001")) {
            OneClickLoginManager.cancelTimeout(atomicBoolean, valueHolder, phoneNumberAuthHelper, singleArgCallback, i, new OneClickResult(str, str2, true));
        }
    }
}
