package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.ResultCode;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide owner of the one-click (carrier number) login SDK: one helper, one auth page in
 * flight (launched), and the environment check whose result is shared by all waiting callers.
 */
public final class OneClickLoginManager {
    public static final OneClickLoginManager INSTANCE = new OneClickLoginManager();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set while an auth page is requested; LoginActivity.onDestroy resets it. */
    public static final AtomicBoolean launched = new AtomicBoolean(false);
    public static volatile PhoneNumberAuthHelper authHelper;
    /** Last successful environment check; failures are checked again on the next request. */
    public static volatile AuthState cachedAuth;
    public static final ArrayList<SingleArgCallback> authWaiters = new ArrayList<>();

    /** The SDK key as embedded by the build; it is handed to the SDK as is. */
    public static final String SDK_INFO = "HsFzDqZZErJXkjw9ZRisTDHhuwGqHDzcZl8cUnY1PRP5URWWY3924fdZWjABDEmxebwJk0Cqz6RpTXaA8P6teMsfl/9alxF5U1eSMdDKsNYR1UVJ4gSCxsH3EyMMyERdSnD/PwhaskhxnoRW5hq2xFb4iw8mIIAANO1k2IGfY3xPYtS4qRbE3sChlBkrBaPV803/64Y900C3ubjsSSF3QFmIp//x0zdG0nOXU9izvEaPHf8VvrWv4JWmeg6BxzfggSq3Rk61LYwwdfgtt/f2dKXmmTc54n6pY685C1efplhti3Co3WhCWw==";

    private OneClickLoginManager() {
    }

    /** Called from application start; creates the helper early. */
    public static void init(Context context) {
        initSdk(context);
    }

    /**
     * Creates the helper once. False when the key is blank or the SDK can't start; authHelper
     * then stays null.
     */
    public static synchronized boolean initSdk(Context context) {
        if (authHelper != null) {
            return true;
        }
        if (StringUtils.isBlank(SDK_INFO)) {
            return false;
        }
        try {
            PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), null);
            helper.setAuthSDKInfo(SDK_INFO);
            authHelper = helper;
            return true;
        } catch (Throwable e) {
            Log.w("NumberAuth", "one-click SDK init failed", e);
            return false;
        }
    }

    /** Warms up the auth page so a later login opens faster; failures are only logged. */
    public final void preloadEnv(Context context) {
        if (!initSdk(context)) {
            return;
        }
        PhoneNumberAuthHelper helper = authHelper;
        if (helper == null) {
            return;
        }
        try {
            helper.accelerateLoginPage(5000, new NumberAuthPreLoginListener());
        } catch (Throwable e) {
            Log.w("NumberAuth", "accelerateLoginPage failed", e);
        }
    }

    /**
     * Tells onResult, on the main thread, whether one-click can be used: SuccessResult or an
     * AuthFailure with the SDK's message. Callers arriving while a check runs wait for it.
     */
    public static void requestAuth(Context context, SingleArgCallback onResult) {
        AuthState cached = cachedAuth;
        if (cached != null) {
            mainHandler.post(new Callback(onResult, 12, cached));
            return;
        }
        synchronized (authWaiters) {
            authWaiters.add(onResult);
            if (authWaiters.size() > 1) {
                return;
            }
        }
        PhoneNumberAuthHelper helper = initSdk(context) ? authHelper : null;
        if (helper == null) {
            finishAuth(new AuthFailure("sdk_unavailable", false));
            return;
        }
        try {
            helper.accelerateLoginPage(5000, new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(String vendor) {
                    finishAuth(SuccessResult.INSTANCE);
                }

                @Override
                public void onTokenFailed(String vendor, String msg) {
                    finishAuth(new AuthFailure(msg == null ? "" : msg, false));
                }
            });
        } catch (Throwable e) {
            finishAuth(new AuthFailure(String.valueOf(e.getMessage()), false));
        }
    }

    static void finishAuth(AuthState result) {
        if (result instanceof SuccessResult) {
            cachedAuth = result;
        }
        ArrayList<SingleArgCallback> waiters;
        synchronized (authWaiters) {
            waiters = new ArrayList<>(authWaiters);
            authWaiters.clear();
        }
        mainHandler.post(new Callback(waiters, 13, result));
    }

    /** True for the SDK's user-cancel code. */
    public static boolean isCancelResult(String code, String msg) {
        return ResultCode.CODE_USER_CANCEL.equals(code);
    }

    /**
     * Finishes one auth request with a failure: only the first finisher (done flag) gets through.
     * The launch timeout is dropped, the page is released and onResult runs on the main thread.
     */
    public static void cancelTimeout(AtomicBoolean done, ValueHolder launchTimeoutRunnable, PhoneNumberAuthHelper helper,
            SingleArgCallback onResult, int timeoutMs, OneClickResult result) {
        if (!done.compareAndSet(false, true)) {
            return;
        }
        Object timeout = launchTimeoutRunnable.value;
        if (timeout instanceof Runnable) {
            mainHandler.removeCallbacks((Runnable) timeout);
        }
        launched.set(false);
        mainHandler.post(new DeferredTask(helper, onResult, result, timeoutMs, 0));
    }

    /** Closes the auth page; SDK errors are ignored. */
    public static void quitLoginQuietly(PhoneNumberAuthHelper helper) {
        try {
            helper.quitLoginPage();
        } catch (Throwable e) {
            Log.w("NumberAuth", "quitLoginPage failed", e);
        }
    }
}
