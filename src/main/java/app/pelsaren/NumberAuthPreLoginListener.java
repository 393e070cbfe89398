package app.pelsaren;

import android.util.Log;

import com.mobile.auth.gatewayauth.PreLoginResultListener;

/** Pre-login listener of the number authentication SDK; logs failed attempts. */
public final class NumberAuthPreLoginListener implements PreLoginResultListener {
    /**
     * Success needs no handling. Only failures are logged, with vendor and message.
     */
    @Override
    public void onTokenSuccess(String vendor) {
    }

    @Override
    public void onTokenFailed(String vendor, String msg) {
        Log.w("NumberAuth", "re-accelerate failed vendor=" + vendor + " msg=" + msg);
    }
}
