/*
 * Wraps the Tencent QQ SDK for login. It creates one Tencent instance lazily and caches it, checks
 * that QQ is installed, and starts login with a listener kept in a shared reference.
 * onActivityResult later forwards the activity result to that pending listener. login must
 * therefore run before the result arrives, since without a pending listener the result is ignored.
 * Start-up failures reach the caller's callback as a FailedResult with a user-facing message.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.concurrent.atomic.AtomicReference;

public abstract class QqAuth {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the listener of the login currently in flight; onActivityResult reads it.
     */
    public static final AtomicReference pendingListener = new AtomicReference(null);
    public static final AtomicReference cachedTencent = new AtomicReference(null);

    public static Tencent getTencent(Context context) {
        // A cached instance is returned as is. Otherwise a new one is created with the application
        // context and stored for later calls.
        Tencent tencent = (Tencent) cachedTencent.get();
        if (tencent != null) {
            return tencent;
        }
        Context applicationContext = context.getApplicationContext();
        Tencent.setIsPermissionGranted(true);
        // The file provider authority is the package name plus ".fileprovider"; for example,
        // package a.b gives a.b.fileprovider.
        String str = context.getPackageName() + ".fileprovider";
        Tencent createInstance = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext, str);
        if (createInstance != null) {
            cachedTencent.set(createInstance);
            return createInstance;
        }
        // A null instance throws here, and login turns that into a failure callback.
        throw new IllegalStateException("Tencent.createInstance returned null");
    }

    public static void onActivityResult(int i, int i2, Intent intent) {
        IUiListener iUiListener = (IUiListener) pendingListener.get();
        if (iUiListener == null) {
            return;
        }
        Object B;
        try {
            // An exception from the SDK is only logged. The pending listener is not cleared on
            // this path.
            B = Tencent.onActivityResultData(i, i2, intent, iUiListener);
        } catch (Throwable th) {
            B = ResultSupport.failure(th);
        }
        Throwable a = Result2.exceptionOf(B);
        if (a != null) {
            Log.w("QqAuth", "QQ onActivityResultData failed", a);
        }
    }

    public static boolean isQqInstalled(Context context) {
        KotlinSupport.requireParam(context, "context");
        // A blank app id is treated as not installed before the package manager is asked.
        if (StringUtils.isBlank("YOUR_QQ_APP_ID")) {
            return false;
        }
        Object B;
        try {
            // getPackageInfo throws when the package is absent, and any throwable becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            B = Boolean.TRUE;
        } catch (Throwable th) {
            B = ResultSupport.failure(th);
        }
        return ((Boolean) (B instanceof Failure2 ? Boolean.FALSE : B)).booleanValue();
    }

    public static void login(Activity activity, SingleArgCallback singleArgCallback) {
        AtomicReference atomicReference = pendingListener;
        KotlinSupport.requireParam(activity, "activity");
        // Checks run in order: configuration, then installation, then start. Each failure reports
        // through the callback and returns.
        if (StringUtils.isBlank("YOUR_QQ_APP_ID")) {
            singleArgCallback.invoke(new FailedResult("QQ 登录未配置", false));
            return;
        }
        if (!isQqInstalled(activity)) {
            singleArgCallback.invoke(new FailedResult("请先安装 QQ 后再登录", false));
            return;
        }
        try {
            Tencent tencent = getTencent(activity);
            QqAuthListener tencentLoginListener = new QqAuthListener(singleArgCallback);
            // The listener is stored before tencent.login so that a result delivered through
            // onActivityResult can find it.
            atomicReference.set(tencentLoginListener);
            tencent.login(activity, "all", tencentLoginListener);
        } catch (Exception e) {
            Log.e("QqAuth", "QQ login failed to start", e);
            // On failure the pending listener is cleared so that a later result is not routed to
            // the failed attempt. A null or blank exception message is replaced by the fallback
            // text.
            atomicReference.set(null);
            String message = e.getMessage();
            if (message == null || StringUtils.isBlank(message)) {
                message = "无法拉起 QQ";
            }
            singleArgCallback.invoke(new FailedResult(message, false));
        }
    }
}
