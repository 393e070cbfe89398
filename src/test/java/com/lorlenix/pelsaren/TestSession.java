package com.lorlenix.pelsaren;

import android.content.Context;

import app.pelsaren.AuthApi;
import app.pelsaren.GuestLoginResult;
import app.pelsaren.InstallTracker;
import app.pelsaren.LoginClientContext;
import app.pelsaren.LoginResult;
import app.pelsaren.PelsaRenCore;

/**
 * Signs the app in against the stand-in back end (TestBackend) through its own AuthApi and session store, as
 * LoginActivity does after a guest or a WeChat sign-in.
 */
public final class TestSession {
    private TestSession() {
    }

    /** A guest account (account_type "guest"). */
    public static GuestLoginResult guest(Context context) throws Exception {
        TestBackend.start();
        GuestLoginResult result = new AuthApi("https://api.vendor.example").loginGuest(
                PelsaRenCore.sharedHelperSeven.getDeviceHash(context), clientContext(context));
        PelsaRenCore.sessionStore.saveSession(context, result.token, result.userId, "", "guest");
        PelsaRenCore.sessionStore.saveSession(context, result.token, result.refreshToken, result.userId, (Long) null);
        return result;
    }

    /** A registered account, signed in with a WeChat authorization code. */
    public static LoginResult registered(Context context) throws Exception {
        TestBackend.start();
        LoginResult result = new AuthApi("https://api.vendor.example").loginWithWechat("wx-code-" + System.nanoTime(),
                PelsaRenCore.sharedHelperSeven.getDeviceHash(context), clientContext(context));
        PelsaRenCore.sessionStore.saveSession(context, result.token, result.userId, result.displayName, result.accountType);
        PelsaRenCore.sessionStore.saveSession(context, result.accessToken, result.refreshToken, result.userId, result.expiresAt);
        return result;
    }

    private static LoginClientContext clientContext(Context context) {
        return new LoginClientContext(InstallTracker.getInstallId(context), "test");
    }
}
