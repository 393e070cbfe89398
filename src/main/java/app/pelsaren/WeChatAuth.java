/*
 * Starts a WeChat OAuth login through the Tencent Open SDK and routes the asynchronous result back
 * to the caller. login stores the caller's callback in a shared AtomicReference and then sends an
 * authorization request. When a result arrives, deliverResult takes and clears that callback, so
 * it fires at most once. The IWXAPI instance is created on first use and cached in a static field.
 * Problems found before sending are reported to the callback directly.
 */
package app.pelsaren;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public abstract class WeChatAuth {
    public static IWXAPI api;
    public static final AtomicReference<SingleArgCallback> pendingCallback = new AtomicReference<>(null);

    public static final void deliverResult(AbstractToken authResult) {
        // getAndSet(null) makes a repeat delivery find nothing; if no login is pending, the result
        // is dropped.
        SingleArgCallback callback = pendingCallback.getAndSet(null);
        if (callback != null) {
            callback.invoke(authResult);
        }
    }

    public static final IWXAPI getApi(Context context) {
        IWXAPI iwxapi = api;
        if (iwxapi != null) {
            return iwxapi;
        }
        // The application context keeps the cached static instance from holding on to an Activity.
        IWXAPI created = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        created.registerApp("YOUR_WECHAT_APP_ID");
        api = created;
        return created;
    }

    public static final boolean isWeChatInstalled(Context context) {
        if (!(!StringUtils.isBlank("YOUR_WECHAT_APP_ID"))) {
            return false;
        }
        boolean installed;
        try {
            installed = getApi(context).isWXAppInstalled();
        } catch (Throwable e) {
            installed = false;
        }
        return installed;
    }

    public static final void login(Context context, SingleArgCallback onResult) {
        if (!(!StringUtils.isBlank("YOUR_WECHAT_APP_ID"))) {
            onResult.invoke(new AuthFailure("\u5fae\u4fe1\u767b\u5f55\u672a\u914d\u7f6e", false));
            return;
        }
        if (!isWeChatInstalled(context)) {
            onResult.invoke(new AuthFailure("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u540e\u518d\u767b\u5f55", false));
            return;
        }
        // The callback is stored before sendReq, so a fast reply still finds it. A newer login
        // replaces an older pending callback, which then never fires.
        pendingCallback.set(onResult);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each request gets a fresh random state value.
        req.state = "pelsaren_" + UUID.randomUUID();
        if (getApi(context).sendReq(req)) {
            return;
        }
        // Going through deliverResult clears the stored callback instead of leaving it pending.
        deliverResult(new AuthFailure("\u65e0\u6cd5\u62c9\u8d77\u5fae\u4fe1", false));
    }
}
