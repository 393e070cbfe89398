/*
 * Receives the one-click SDK's token results for one login attempt and routes them to the success
 * or failure callback. The doneFlag, shared with OneClickLoginManager.cancelTimeout and any
 * timeout path, lets only the first finisher deliver a result. timeoutRunnable holds the pending
 * launch timeout, which every token callback removes from the main handler. Results reach the
 * callbacks by posting to the main thread.
 */
package app.pelsaren;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Token listener of one one-click request. A success without a token means the auth page is up:
 * the launch timeout is dropped and the request keeps waiting. A token finishes the request with
 * onSuccess(token); a failure finishes it through OneClickLoginManager.cancelTimeout.
 */
public final class OneClickTokenListener implements TokenResultListener {
    public final ValueHolder timeoutRunnable;
    public final SingleArgCallback onSuccess;
    public final AtomicBoolean doneFlag;
    public final PhoneNumberAuthHelper authHelper;
    public final SingleArgCallback onFailure;
    public final int timeoutMs;

    public OneClickTokenListener(ValueHolder timeoutRunnable, SingleArgCallback onSuccess, AtomicBoolean doneFlag,
            PhoneNumberAuthHelper authHelper, SingleArgCallback onFailure, int timeoutMs) {
        this.timeoutRunnable = timeoutRunnable;
        this.onSuccess = onSuccess;
        this.doneFlag = doneFlag;
        this.authHelper = authHelper;
        this.onFailure = onFailure;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void onTokenSuccess(String ret) {
        TokenRet tokenRet = TokenRet.fromJson(ret);
        String token = tokenRet != null ? tokenRet.getToken() : null;
        Object timeout = this.timeoutRunnable.value;
        // The timeout is dropped even for a tokenless success, because that reply shows the auth
        // page came up.
        if (timeout instanceof Runnable) {
            OneClickLoginManager.mainHandler.removeCallbacks((Runnable) timeout);
        }
        // A missing or blank token, or a non-success code, just keeps waiting. A null tokenRet
        // gives a null token, which ends the check before getCode is read.
        if (token == null || StringUtils.isBlank(token) || !ResultCode.CODE_SUCCESS.equals(tokenRet.getCode())) {
            return;
        }
        // A failure or timeout already finished this request, so the token is not delivered.
        if (!this.doneFlag.compareAndSet(false, true)) {
            return;
        }
        // Clears the in-flight flag so another auth page can be requested.
        OneClickLoginManager.launched.set(false);
        PhoneNumberAuthHelper helper = this.authHelper;
        SingleArgCallback callback = this.onSuccess;
        // Both steps run on the main thread, closing the page before the token is handed on.
        OneClickLoginManager.mainHandler.post(() -> {
            OneClickLoginManager.quitLoginQuietly(helper);
            callback.invoke(token);
        });
    }

    @Override
    public final void onTokenFailed(String ret) {
        TokenRet tokenRet = TokenRet.fromJson(ret);
        String code = tokenRet != null ? tokenRet.getCode() : null;
        // If the payload does not parse, the raw string becomes the message and the code stays
        // null.
        String msg = tokenRet != null ? tokenRet.getMsg() : ret;
        OneClickLoginManager.cancelTimeout(this.doneFlag, this.timeoutRunnable, this.authHelper, this.onFailure, this.timeoutMs,
                new OneClickResult(code, msg, OneClickLoginManager.isCancelResult(code, msg)));
    }
}
