/*
 * Coroutine body that performs one authenticated commerce HTTP call and returns the response text,
 * or throws an error carrying a user-facing message. create copies the constructor arguments into
 * a fresh instance with its scope, and invoke runs invokeSuspend straight through, because the
 * request uses the blocking execute. validateRequest runs both before and after the call. With
 * validate set, it restricts the call to two body-less catalog URLs and fails if the client's
 * current session no longer equals the captured one. Without validate, it binds the session to the
 * client, and a degraded-payment header then fails the call. Non-success responses are mapped from
 * status and error code to a message.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.Set;
import java.util.regex.Pattern;

public final class PurchaseContinuation extends SuspendLambda implements TwoArgFunction {
    public final CommerceApi client;
    public final com.google.gson.JsonObject body;
    public final Session session;
    /**
     * Set only by create, which gives each run its own instance and scope.
     */
    public Object scope;
    public final boolean validate;
    public final String url;

    public PurchaseContinuation(String url, Session session, com.google.gson.JsonObject body, CommerceApi client, boolean validate, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.session = session;
        this.body = body;
        this.client = client;
        this.validate = validate;
    }

    // When validating, only body-less catalog requests of the still active session are allowed.
    public static final void validateRequest(boolean validate, com.google.gson.JsonObject body, Session session, String url, CommerceApi client) {
        // The URL must match exactly one of two strings built from session.base, and any body
        // disallows it. For example, base B with URL B/api/membership/catalog and no body passes,
        // while the same URL with a body throws "Check failed.".
        if (validate) {
            boolean allowed = true;
            if (body != null || !Closeables.listOf(new String[]{HashUtils.concat(session.base, "/api/commerce/products?kind=all"), HashUtils.appendAll(new StringBuilder(), session.base, "/api/membership/catalog")}).contains(url)) {
                allowed = false;
            }
            if (!allowed) {
                throw new IllegalStateException("Check failed.".toString());
            }
            // Comparing against loadSession(false) catches an account or environment switch, and
            // the message asks the user to reload.
            if (!Intrinsics.e(client.loadSession(false), session)) {
                throw new IllegalStateException("账号或环境已切换，请重新加载".toString());
            }
            return;
        }
        // Unvalidated calls are not restricted by URL or body; they bind the session to the
        // client, once before and once after the request.
        client.bindSession(session);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        PurchaseContinuation purchaseContinuation = new PurchaseContinuation(this.url, this.session, this.body, this.client, this.validate, continuation);
        purchaseContinuation.scope = scope;
        return purchaseContinuation;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PurchaseContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String responseText;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.i1(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        boolean validate = this.validate;
        com.google.gson.JsonObject body = this.body;
        Session session = this.session;
        String url = this.url;
        CommerceApi client = this.client;
        validateRequest(validate, body, session, url, client);
        RequestBuilder2 requestBuilder2 = new RequestBuilder2();
        requestBuilder2.url(url);
        String token = session.token;
        Intrinsics.o(token, "token");
        // The session token must be non-null, and it goes out as a Bearer authorization header
        // with the two version headers.
        requestBuilder2.header("Authorization", "Bearer ".concat(token));
        requestBuilder2.header("X-Commerce-Membership", "v1");
        requestBuilder2.header("X-Android-Warm-Beans", "v4");
        // A non-null body makes the request a JSON POST, and otherwise no method is set here.
        if (body != null) {
            String json = body.toString();
            Intrinsics.n(json, "toString(...)");
            Pattern pattern = MediaType.e;
            requestBuilder2.method("POST", AnalyticsTracker.createBody(json, AnalyticsTracker.parseMediaType("application/json; charset=utf-8")));
        }
        // The call blocks the current thread, and an IOException escapes unchecked through
        // execute.
        HttpResponse response = new HttpResponse(execute(client.httpClient.newCall(requestBuilder2.build().real)));
        try {
            ResponseBody responseBody = response.body;
            if (responseBody != null) {
                responseText = responseBody.p();
            } else {
                responseText = null;
            }
            // A missing or null body is treated as an empty string, so the error parsing below
            // always has input.
            if (responseText == null) {
                responseText = "";
            }
            // Calls other than the catalog reads fail when the server marks payment state as degraded.
            if (!validate && "true".equals(HttpResponse.header(response, "X-Payment-Degraded"))) {
                throw new IllegalStateException("支付状态未确认，请稍后在购买记录中刷新");
            }
            if (!response.isSuccessful()) {
                Object parsed;
                try {
                    parsed = com.google.gson.JsonParser.parseString(responseText).getAsJsonObject().get("error").getAsString();
                } catch (Throwable th) {
                    parsed = ResultKt.B(th);
                }
                // errorCode is the parsed "error" string, or null when the parse result is a
                // Failure2.
                String errorCode = (String) (!(parsed instanceof Failure2) ? parsed : null);
                Set knownErrorCodes = PurchaseException.KNOWN_ERROR_CODES;
                int code = response.code;
                // Status 401 always yields the login-expired message, whatever the code. Otherwise
                // the codes are tested in order, then the PURCHASE_AGREEMENT_ prefix, then
                // ORDER_NOT_PAYABLE, and finally a generic retry-later message. For example,
                // status 409 with TRYON_OWNED gives the already-owned message, and 409 with a null
                // code gives the generic one.
                throw ConfigType.createError(code, errorCode, code != 401
                        ? !Intrinsics.e(errorCode, "BEAN_BALANCE_CHANGED")
                        ? !Intrinsics.e(errorCode, "BEAN_ORDER_IN_PROGRESS")
                        ? !Intrinsics.e(errorCode, "NOT_FOUND")
                        ? !Intrinsics.e(errorCode, "YOUTH_MODE_PURCHASE_DISABLED")
                        ? !Intrinsics.e(errorCode, "YOUTH_MODE_SYNC_REQUIRED")
                        ? !Intrinsics.e(errorCode, "MEMBERSHIP_VOUCHER_CAPACITY")
                        ? !Intrinsics.e(errorCode, "MEMBERSHIP_VOUCHER_UNAVAILABLE")
                        ? !Intrinsics.e(errorCode, "MEMBERSHIP_RENEWAL_LIMIT")
                        ? !Intrinsics.e(errorCode, "MEMBERSHIP_UNAVAILABLE")
                        ? !Intrinsics.e(errorCode, "ALREADY_OWNED") && !Intrinsics.e(errorCode, "TRYON_OWNED")
                        ? !Intrinsics.e(errorCode, "TRYON_USED")
                        ? !Intrinsics.e(errorCode, "PURCHASE_LIMIT_EXCEEDED")
                        ? !Intrinsics.e(errorCode, "AFFECTION_REQUIRED")
                        ? !Intrinsics.e(errorCode, "REWARD_NOT_FOUND")
                        ? !Intrinsics.e(errorCode, "PRODUCT_NOT_DELIVERABLE")
                        ? !IterableOps.contains(Closeables.listOf(new String[]{"PURCHASE_UNAVAILABLE", "PAYMENT_CHANNEL_UNAVAILABLE",
                        "PURCHASE_ELIGIBILITY_REQUIRED"}), errorCode)
                        ? !Intrinsics.e(errorCode, "PURCHASE_QUOTE_CHANGED")
                        ? errorCode != null && StringUtils.startsWith(errorCode, "PURCHASE_AGREEMENT_", false)
                        ? "请重新打开确认订单页，阅读并确认最新购买协议及交付提示；如仍不可用，请更新应用"
                        : Intrinsics.e(errorCode, "ORDER_NOT_PAYABLE")
                        ? "订单状态已变化，请查询最新结果"
                        : "请求未完成，请稍后重试"
                        : "商品价格已更新，请返回商品详情，确认最新价格后再购买"
                        : "当前暂未开放购买"
                        : "商品内容尚未准备好，暂不支持购买"
                        : "奖励暂未开放，请稍后重试"
                        : "好感尚未达标，请刷新后查看"
                        : "本次购买超出消费限额"
                        : "试穿只能选一套，这次资格已经用过了"
                        : "已拥有该商品，请刷新后查看"
                        : "会员暂未开放购买"
                        : "当前会员剩余时长超过30天，暂时无需续费"
                        : "这张活力券已过期或不可用，请刷新"
                        : "当前余额暂无法兑换，请稍后重试"
                        : "请先同步青少年模式设置"
                        : "青少年模式下暂不支持购买"
                        : "订单不存在或不属于当前账号"
                        : "已有待付款订单，请到我的订单继续或关闭后再购买"
                        : "暖豆余额已变化，请重新确认金额"
                        : "登录已失效，请重新登录");
            }
        } catch (Throwable th) {
            // On any failure the response is closed with the failure passed along, and the
            // original throwable propagates unchanged.
            try {
                throw sneakyThrow(th);
            } finally {
                Closeables.closeFinally(response, th);
            }
        }
        // The response is closed before the second validation, so a session switch during the call
        // still fails after the body has been read.
        Closeables.closeFinally(response, null);
        validateRequest(validate, body, session, url, client);
        return responseText;
    }

    /** okhttp's execute; its IOException leaves unchecked, as the coroutine body's other failures do. */
    private static okhttp3.Response execute(okhttp3.Call call) {
        try {
            return call.execute();
        } catch (java.io.IOException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
