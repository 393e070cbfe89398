/*
 * Coroutine body that sends one authenticated request to the referrals API of the session's server
 * and returns the response as a parsed JSON object. invoke builds a fresh task through create,
 * storing the scope in L$0, then runs invokeSuspend, which makes the call synchronously with no
 * suspension point. The repository checks the session before the request is built and again after
 * the response is closed. The bearer token comes from shared preferences, not from the session
 * object. Failures surface as IllegalStateException or as the IOException from the call, rethrown
 * unchecked.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReferralPostTask extends SuspendLambda implements TwoArgFunction {
    public Object L$0;

    public final RewardRepository this$0;

    public final ReferralSession $credentials;

    public final String $path;

    public final JsonObject $body;

    public ReferralPostTask(RewardRepository $receiver, ReferralSession credentials, String path, JsonObject body, Continuation completion) {
        super(2, completion);
        this.this$0 = $receiver;
        this.$credentials = credentials;
        this.$path = path;
        this.$body = body;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own copy of the captured repository, session, path and body, plus the
        // value passed in.
        ReferralPostTask task = new ReferralPostTask(this$0, $credentials, $path, $body, completion);
        task.L$0 = value;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReferralPostTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        RuntimeHelpers.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        RewardRepository repository = this.this$0;
        ReferralSession credentials = this.$credentials;
        repository.checkSession(credentials);
        String baseUrl = credentials.baseUrl;
        // only TLS endpoints are accepted
        if (!StringsKt.startsWith(baseUrl, "https://", false)) {
            throw new IllegalStateException("Check failed.".toString());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // trimEnd strips every trailing '/' from the base before "/api/referrals" is added. $path
        // is appended exactly as given, so it supplies its own leading separator.
        builder.url(GeneratedHelpers.builderOf(StringsKt.trimEnd(baseUrl, '/'), "/api/referrals").append($path).toString());
        Context app = repository.app;
        NullChecks.checkNotNullExpressionValue(app, "access$getApp$p(...)");
        Context applicationContext = app.getApplicationContext();
        NullChecks.checkNotNull(applicationContext);
        AuthEnvironment[] environments = AuthEnvironment.$VALUES;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("pelsaren_auth_production", 0);
        Object missing = null;
        String string = sharedPreferences.getString("access_token", null);
        String token;
        // A missing, empty or whitespace-only stored token counts as absent and fails with
        // "Required value was null.".
        if (string == null || (token = StringsKt.trim(string).toString()) == null || token.length() <= 0) {
            token = null;
        }
        if (token == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        builder.header("Authorization", "Bearer ".concat(token));
        builder.header("X-Referral-Protocol", "1");
        JsonObject body = this.$body;
        // With a null body the builder keeps OkHttp's default GET; any body is sent as a UTF-8
        // JSON POST.
        if (body != null) {
            String json = body.toString();
            NullChecks.checkNotNullExpressionValue(json, "toString(...)");
            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
            builder.method("POST", RequestBody.create(json, mediaType));
        }
        okhttp3.Request request = builder.build();
        okhttp3.Response response;
        try {
            // execute blocks the running thread until the response arrives.
            response = repository.client.newCall(request).execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        JsonObject parsedBody;
        try {
            ResponseBody responseBody = response.body();
            String text;
            if (responseBody != null) {
                try {
                    text = responseBody.string();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            } else {
                text = null;
            }
            // A response without a body is treated as empty text.
            if (text == null) {
                text = "";
            }
            // For a failed status, the code tries to read a string "error" field. Any parse
            // problem turns into a failure value, which leaves errorMessage null for
            // messageOrDefault. A 401 status ignores the body and uses a fixed message instead.
            if (!response.isSuccessful()) {
                Object errorValue;
                try {
                    errorValue = RuntimeHelpers.parseJson(text).getAsJsonObject().get("error").getAsString();
                } catch (Throwable parseError) {
                    errorValue = RuntimeHelpers.createFailure(parseError);
                }
                String errorMessage = (String) (!(errorValue instanceof FailureResult) ? errorValue : missing);
                throw new IllegalStateException((response.code() == 401
                        ? "\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" : ErrorText.messageOrDefault(errorMessage)).toString());
            }
            // responses above 512 KiB are rejected
            if (text.length() > 524288) {
                throw new IllegalStateException("Check failed.".toString());
            }
            parsedBody = RuntimeHelpers.parseJson(text).getAsJsonObject();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(response, error);
            }
        }
        // The success path closes the response itself, after the body has been parsed.
        CloseableKt.closeFinally(response, null);
        repository.checkSession(credentials);
        return parsedBody;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the exception passes through as itself, as Kotlin code throws it.
        throw (T) thrown;
    }
}
