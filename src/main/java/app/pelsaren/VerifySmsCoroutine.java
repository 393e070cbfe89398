/*
 * Coroutine body that verifies an SMS login code. It posts the phone number and code as JSON to
 * the auth API's SMS verify endpoint, together with fixed confirmation flags and optional device,
 * install and channel identifiers, and parses the reply into a LoginResult. A response that is not
 * successful becomes an ErrorCodeException. The body has no suspension points, so one
 * invokeSuspend call runs it to the end, and the HTTP call blocks whatever thread runs it.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;

import org.json.JSONObject;

public final class VerifySmsCoroutine extends SuspendLambda implements TwoArgFunction {
    public final String $code;
    public final String $phone;
    /**
     * Activity that supplies the repository, device hash, channel and install id.
     */
    public final LoginActivity this$0;

    public VerifySmsCoroutine(LoginActivity loginActivity, String phone, String code, Continuation continuation) {
        super(2, continuation);
        this.this$0 = loginActivity;
        this.$phone = phone;
        this.$code = code;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VerifySmsCoroutine(this.this$0, this.$phone, this.$code, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the given continuation and starts it with Unit as the
        // initial result.
        VerifySmsCoroutine create = (VerifySmsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        return create.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultChecks.throwOnFailure(result);
            LoginActivity loginActivity = this.this$0;
            AuthApi repository = LoginActivity.getRepository(loginActivity);
            String deviceHash = PelsaRenCore.sharedHelperSeven.getDeviceHash(loginActivity);
            Snapshot snapshot = ChannelResolver.INSTANCE.resolve(loginActivity);
            String installId = InstallTracker.getInstallId(loginActivity);
            String channel = snapshot.channel;
            String phone = this.$phone;
            String code = this.$code;
            // adult_confirmed and ai_disclosure_confirmed are always sent as true.
            JSONObject body = new JSONObject().put("phone", phone).put("code", code).put("adult_confirmed", true).put("ai_disclosure_confirmed", true);
            // Each optional identifier is added only when it is non-null and not blank; for
            // example, an empty or whitespace-only install id leaves install_id out of the body.
            if (deviceHash != null) {
                if (!(!StringUtils.isBlank(deviceHash))) {
                    deviceHash = null;
                }
                if (deviceHash != null) {
                    body.put("device_hash", deviceHash);
                }
            }
            if (!(!StringUtils.isBlank(installId))) {
                installId = null;
            }
            if (installId != null) {
                body.put("install_id", installId);
            }
            if (!(!StringUtils.isBlank(channel))) {
                channel = null;
            }
            if (channel != null) {
                body.put("channel", channel);
            }
            // Build values are fixed in the code: version_code 67 and a version name that the
            // blank check always keeps.
            body.put("version_code", 67);
            String appVersion = "1.4.9";
            if (!(!StringUtils.isBlank("1.4.9"))) {
                appVersion = null;
            }
            if (appVersion != null) {
                body.put("app_version", appVersion);
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(repository.baseUrl + "/api/auth/sms/verify");
            okhttp3.Request request = ListUtils.buildRequestWithBody(body.toString(), repository.jsonMediaType, builder, "POST");
            // execute() is synchronous: the thread running this body waits for the whole response.
            okhttp3.Response response = repository.httpClient.newCall(request).execute();
            LoginResult session;
            try {
                // A missing body is read as an empty string, so error parsing still gets text.
                String text = response.body() != null ? response.body().string() : null;
                if (text == null) {
                    text = "";
                }
                if (!response.isSuccessful()) {
                    // parseError gets the body and a fixed message, and the code and message it
                    // returns go into the thrown ErrorCodeException.
                    ErrorInfo errorInfo = AuthApi.parseError(text, "登录失败");
                    throw new ErrorCodeException(errorInfo.code, errorInfo.message);
                }
                session = AuthApi.parseSession(new JSONObject(text));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // Any failure while reading or parsing still closes the response before it
                    // propagates.
                    Closeables.closeFinally(response, th);
                }
            }
            Closeables.closeFinally(response, null);
            return session;
        } catch (Throwable thrown) {
            // Every exception, checked or not, is rethrown unchecked so that it reaches the
            // coroutine caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
