/*
 * Runs one commerce API call as a two-argument suspend function. It POSTs the JSON body to
 * config.baseUrl plus /api/commerce plus path with a bearer token, reads the reply as JSON and
 * returns it. A non-success status turns the reply's error field into a user message and throws
 * the error built by ApiErrors.create. create copies the captured context, config, path and body
 * into a fresh instance holding the scope, and invoke runs that copy, so each call starts from new
 * state.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.content.Context;

import java.util.Set;

import org.json.JSONObject;

public final class OrderRequestCoroutine extends SuspendLambda
        implements TwoArgFunction {
    public Object scope;
    public final Context context;
    public final Account config;
    public final String path;
    public final JSONObject body;

    public OrderRequestCoroutine(Context context, Account config, String path, JSONObject body,
                          Continuation completion) {
        super(2, completion);
        this.context = context;
        this.config = config;
        this.path = path;
        this.body = body;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        OrderRequestCoroutine coroutine = new OrderRequestCoroutine(context, config, path, body, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OrderRequestCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // All work happens in this single step with no suspension point; execute() is called
        // directly, so the request completes inside this call.
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.scope;

            PaymentFlow initializer = PaymentFlow.instance;
            // validateConfig runs both before the request and again after the response is closed
            // on the success path.
            PaymentFlow.validateConfig(context, config);
            RequestBuilder builder = new RequestBuilder();
            builder.url(config.baseUrl + "/api/commerce" + path);
            String token = config.token;
            Intrinsics.checkNotNullParameter(token, "token");
            // The token is checked non-null before being sent as Bearer followed by the token.
            builder.header("Authorization", "Bearer ".concat(token));
            String json = body.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            HttpRequest request = HttpRequests.build(json, PaymentFlow.jsonMediaType, builder, "POST");
            Response response = PaymentFlow.httpClient.newCall(request).execute();

            JSONObject error;
            try {
                Object parsed;
                try {
                    ResponseBody responseBody = response.body;
                    // A null body is parsed from an empty string, which org.json rejects, so it
                    // takes the same failure path as malformed JSON.
                    String bodyText = responseBody != null ? responseBody.string() : null;
                    parsed = new JSONObject(bodyText == null ? "" : bodyText);
                } catch (Throwable parseError) {
                    parsed = ResultKt.createFailure(parseError);
                }

                // an unreadable body is treated as an empty JSON object
                error = (JSONObject) (t62.a(parsed) != null ? new JSONObject() : parsed);

                if (!response.isSuccessful()) {
                    Set knownCodes = PurchaseException.KNOWN_ERROR_CODES;
                    int statusCode = response.code;
                    // Both names read the same error field; errorCode goes into the thrown error
                    // and errorKey selects the message.
                    String errorCode = error.optString("error");
                    String errorKey = error.optString("error");
                    String message;
                    if (errorKey != null) {
                        // Several codes share messages: PURCHASE_AGREEMENT_CHANGED,
                        // PURCHASE_AGREEMENT_REQUIRED and PURCHASE_QUOTE_CHANGED map to one text,
                        // PURCHASE_UNAVAILABLE and PAYMENT_CHANNEL_UNAVAILABLE to another, and
                        // unknown codes fall to the default.
                        switch (errorKey) {
                            case "PURCHASE_AGREEMENT_CHANGED":
                                message = "\u8bf7\u91cd\u65b0\u6253\u5f00\u786e\u8ba4\u8ba2\u5355\u9875\uff0c\u6838\u5bf9\u5546\u54c1\u5e76\u4e3b\u52a8\u786e\u8ba4\u8d2d\u4e70\u534f\u8bae\u53ca\u4ea4\u4ed8\u63d0\u793a";
                                break;
                            case "PURCHASE_PLATFORM_UNSUPPORTED":
                                message = "\u5f53\u524d\u88c5\u626e\u4ec5\u652f\u6301 Android \u4f7f\u7528";
                                break;
                            case "PURCHASE_UNAVAILABLE":
                                message = "\u5f53\u524d\u6682\u4e0d\u652f\u6301\u8d2d\u4e70";
                                break;
                            case "PURCHASE_AGREEMENT_REQUIRED":
                                message = "\u8bf7\u91cd\u65b0\u6253\u5f00\u786e\u8ba4\u8ba2\u5355\u9875\uff0c\u6838\u5bf9\u5546\u54c1\u5e76\u4e3b\u52a8\u786e\u8ba4\u8d2d\u4e70\u534f\u8bae\u53ca\u4ea4\u4ed8\u63d0\u793a";
                                break;
                            case "PAYMENT_CHANNEL_UNAVAILABLE":
                                message = "\u5f53\u524d\u6682\u4e0d\u652f\u6301\u8d2d\u4e70";
                                break;
                            case "PRODUCT_NOT_DELIVERABLE":
                                message = "\u88c5\u626e\u8d44\u6e90\u5c1a\u672a\u51c6\u5907\u597d\uff0c\u6682\u4e0d\u652f\u6301\u8d2d\u4e70";
                                break;
                            case "PURCHASE_QUOTE_CHANGED":
                                message = "\u8bf7\u91cd\u65b0\u6253\u5f00\u786e\u8ba4\u8ba2\u5355\u9875\uff0c\u6838\u5bf9\u5546\u54c1\u5e76\u4e3b\u52a8\u786e\u8ba4\u8d2d\u4e70\u534f\u8bae\u53ca\u4ea4\u4ed8\u63d0\u793a";
                                break;
                            case "YOUTH_MODE_SYNC_REQUIRED":
                                message = "\u8bf7\u5148\u540c\u6b65\u9752\u5c11\u5e74\u6a21\u5f0f\u8bbe\u7f6e";
                                break;
                            case "PURCHASE_AGREEMENT_NOT_EFFECTIVE":
                                message = "\u8d2d\u4e70\u534f\u8bae\u5c1a\u672a\u6b63\u5f0f\u53d1\u5e03\uff0c\u6682\u4e0d\u5f00\u653e\u8d2d\u4e70";
                                break;
                            case "YOUTH_MODE_PURCHASE_DISABLED":
                                message = "\u9752\u5c11\u5e74\u6a21\u5f0f\u4e0b\u6682\u4e0d\u652f\u6301\u8d2d\u4e70";
                                break;
                            default:
                                message = "\u8ba2\u5355\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                                break;
                        }
                    } else {
                        message = "\u8ba2\u5355\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                    }
                    // The throw lands in the catch below, which closes the response before passing
                    // the error on.
                    throw ApiErrors.create(statusCode, errorCode, message);
                }
            } catch (Throwable failure) {
                // closeFinally receives the failure, so the response is closed for status errors
                // and any other throwable raised in this block.
                try {
                    throw failure;
                } finally {
                    Closeables.closeFinally(response, failure);
                }
            }

            // On success the response is closed with no pending failure before the parsed object
            // is returned.
            Closeables.closeFinally(response, null);
            initializer = PaymentFlow.instance;
            PaymentFlow.validateConfig(context, config);
            return error;
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
