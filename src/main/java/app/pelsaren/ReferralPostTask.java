package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.regex.Pattern;

/**
 * Coroutine body that sends one authenticated request to the referrals API and returns the
 * response parsed as a JSON object.
 */
public final class ReferralPostTask extends SuspendLambdaBase implements TwoArgCallback {
    public Object L$0;

    public final RewardRepository this$0;

    public final ReferralSession $credentials;

    public final String $path;

    public final JsonObjectNode $body;

    public ReferralPostTask(RewardRepository $receiver, ReferralSession credentials, String path, JsonObjectNode body, SuspendContinuation completion) {
        super(2, completion);
        this.this$0 = $receiver;
        this.$credentials = credentials;
        this.$path = path;
        this.$body = body;
    }

    @Override
    public final SuspendContinuation create(Object value, SuspendContinuation completion) {
        // Each start gets a fresh task with the same captured values; the incoming scope goes into
        // L$0.
        ReferralPostTask task = new ReferralPostTask(this$0, $credentials, $path, $body, completion);
        task.L$0 = value;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReferralPostTask) create((CoroutineScopeHandle) scope, (SuspendContinuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        RuntimeHelpers.throwOnFailure(result);
        CoroutineScopeHandle scope = (CoroutineScopeHandle) this.L$0;
        RewardRepository repository = this.this$0;
        ReferralSession credentials = this.$credentials;
        // checkSession runs both here, before the request, and again after the response has been
        // parsed.
        repository.checkSession(credentials);
        String baseUrl = credentials.baseUrl;
        // only TLS endpoints are accepted
        if (!StringOps.startsWith(baseUrl, "https://", false)) {
            throw new IllegalStateException("Check failed.".toString());
        }
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(GeneratedHelpers.builderOf(StringOps.trimEnd(baseUrl, '/'), "/api/referrals").append($path).toString());
        Context app = repository.app;
        NullChecks.checkNotNullExpressionValue(app, "access$getApp$p(...)");
        Context applicationContext = app.getApplicationContext();
        NullChecks.checkNotNull(applicationContext);
        AuthEnvironment[] environments = AuthEnvironment.$VALUES;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("pelsaren_auth_production", 0);
        Object missing = null;
        String string = sharedPreferences.getString("access_token", null);
        String token;
        // A token that is missing, empty or only whitespace counts as absent, and the task fails
        // before any request is sent.
        if (string == null || (token = StringOps.trim(string).toString()) == null || token.length() <= 0) {
            token = null;
        }
        if (token == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        builder.header("Authorization", "Bearer ".concat(token));
        builder.header("X-Referral-Protocol", "1");
        JsonElementNode body = this.$body;
        // Only a non-null body makes the request a POST, sent as UTF-8 JSON.
        if (body != null) {
            String json = body.toString();
            NullChecks.checkNotNullExpressionValue(json, "toString(...)");
            Pattern pattern = MediaTypeSpec.PATTERN;
            builder.method("POST", HttpBodies.create(json, HttpBodies.mediaType("application/json; charset=utf-8")));
        }
        HttpRequest request = builder.build();
        // The call runs synchronously on the current thread.
        HttpResponse response = repository.client.newCall(request).execute();
        JsonObjectNode parsedBody;
        try {
            HttpResponseBody responseBody = response.body;
            String text;
            if (responseBody != null) {
                text = responseBody.string();
            } else {
                text = null;
            }
            // A response without a body is read as empty text.
            if (text == null) {
                text = "";
            }
            // For a failed response, the "error" string of a JSON body is used when it parses; any
            // parse failure leaves it null before it reaches ErrorText.messageOrDefault. Status
            // 401 always gets its own fixed text.
            if (!response.isSuccessful()) {
                Object errorValue;
                try {
                    errorValue = RuntimeHelpers.parseJson(text).getAsJsonObject().get("error").getAsString();
                } catch (Throwable parseError) {
                    errorValue = RuntimeHelpers.createFailure(parseError);
                }
                String errorMessage = (String) (!(errorValue instanceof FailureResult) ? errorValue : missing);
                throw new IllegalStateException((response.code == 401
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
                AnalyticsTracker.closeFinally(response, error);
            }
        }
        AnalyticsTracker.closeFinally(response, null);
        repository.checkSession(credentials);
        return parsedBody;
    }
}
