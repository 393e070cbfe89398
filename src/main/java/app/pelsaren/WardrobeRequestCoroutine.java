/*
 * Coroutine body that sends one authenticated request to the session's wardrobe API and returns
 * the parsed JSON object. It first checks that the session is still the repository's current auth
 * session and uses HTTPS. It then builds the URL and headers from the token store, sending a POST
 * when a body is given and the builder's default method otherwise. The response is checked against
 * the current session again and then mapped. A 403 becomes an access-revoked or a generic
 * authorization error, a successful body is read up to 300 KiB and parsed, and anything else
 * throws with the status code.
 */
package app.pelsaren;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class WardrobeRequestCoroutine extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final SessionRepository repository;
    public final WardrobeSession session;
    public final String path;
    public final JsonObject body;

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        WardrobeRequestCoroutine coroutine = new WardrobeRequestCoroutine(this.repository, this.session, this.path, this.body, completion);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WardrobeRequestCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        if (!KotlinSupport.areEqual(this.repository.authStore.current(), this.session) || !StringHelpers.startsWith(this.session.baseUrl, "https://", false)) {
            throw new IllegalStateException("Check failed.".toString());
        }
        Object current = this.repository.tokenStore.current();
        // A null token ends in the Required value was null error at the bottom, without sending
        // anything.
        if (current != null) {
            String bearerToken = (String) current;
            HttpRequestBuilder builder = new HttpRequestBuilder();
            // Trailing slashes are removed from baseUrl before /api/wardrobe and then path are
            // appended, so path is joined exactly as given.
            builder.url(StringHelpers.trimEnd(this.session.baseUrl, '/') + "/api/wardrobe" + this.path);
            // A token that already starts with Bearer and a space is sent as is; otherwise the
            // prefix is added, so abc becomes Bearer abc.
            builder.header("Authorization", StringHelpers.startsWith(bearerToken, "Bearer ", false) ? bearerToken : "Bearer ".concat(bearerToken));
            builder.header("X-Wardrobe-Access", "referral-v1");
            builder.header("X-Wardrobe-Characters", "character-resources-v1");
            // The defaults header is sent only while AnalyticsTracker.useDefaults is set.
            if (AnalyticsTracker.useDefaults) {
                builder.header("X-Wardrobe-Defaults", "basic-default-v1");
            }
            JsonObject requestBody = this.body;
            if (requestBody != null) {
                String string = requestBody.toString();
                Pattern pattern = HttpMediaType.TYPE_PATTERN;
                // The body is sent as its JSON text with an application/json media type.
                builder.method("POST", AnalyticsTracker.toRequestBody(string, AnalyticsTracker.parseMediaType("application/json")));
            }
            HttpResponse response;
            try {
                response = this.repository.httpClient.newCall(builder.build()).execute();
            } catch (java.io.IOException e) {
                // invokeSuspend can't declare it: the coroutine fails with the IOException as Kotlin's did.
                throw rethrowUnchecked(e);
            }
            Throwable failure = null;
            try {
                // The session is checked again after the response arrives, so a session change
                // during the call turns even a good response into an error.
                if (!KotlinSupport.areEqual(this.repository.authStore.current(), this.session)) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                if (response.code == 403) {
                    Object parsed;
                    try {
                        HttpResponseBody errorBody = response.body;
                        if (errorBody == null) {
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                        // Only the first 4096 bytes of a 403 body are read when looking for the
                        // error code.
                        byte[] bytes = AppHelper.readAtMost(errorBody.byteStream(), 4096);
                        Charset charset = TextCharsets.UTF_8;
                        parsed = Helpers.parseJson(new String(bytes, charset)).getAsJsonObject();
                    } catch (Throwable th) {
                        // A missing, unreadable, or non-object error body becomes null here, which
                        // leads to the generic rejection below.
                        parsed = Helpers.createFailure(th);
                    }
                    JsonObject jsonObjectNode = (JsonObject) (parsed instanceof Failure2 ? null : parsed);
                    String asString = null;
                    if (jsonObjectNode != null) {
                        JsonElement errorNode = jsonObjectNode.get("error");
                        if (errorNode != null && errorNode.isJsonPrimitive()) {
                            asString = errorNode.getAsString();
                        }
                    }
                    // Only an error string equal to WARDROBE_ACCESS_REVOKED raises
                    // WardrobeAccessRevokedException; any other 403 gets the generic message.
                    if (KotlinSupport.areEqual(asString, "WARDROBE_ACCESS_REVOKED")) {
                        throw new WardrobeAccessRevokedException();
                    }
                    throw new IllegalStateException("Wardrobe authorization rejected".toString());
                }
                if (response.isSuccessful()) {
                    HttpResponseBody responseBody = response.body;
                    if (responseBody == null) {
                        throw new IllegalStateException("Required value was null.".toString());
                    }
                    // At most 300 * 1024 = 307200 bytes are read, decoded as UTF-8, and parsed;
                    // JSON that is not an object makes getAsJsonObject throw.
                    byte[] bytes = AppHelper.readAtMost(responseBody.byteStream(), 300 * 1024);
                    return Helpers.parseJson(new String(bytes, TextCharsets.UTF_8)).getAsJsonObject();
                }
                // Any other code that isSuccessful rejects, for example 500, throws with the
                // message Wardrobe request unavailable (HTTP 500).
                throw new IllegalStateException(("Wardrobe request unavailable (HTTP " + response.code + ")").toString());
            } catch (Throwable th) {
                // The throwable is kept so that closeFinally receives it; the response is closed
                // on every path, the successful return included.
                failure = th;
                throw th;
            } finally {
                CloseUtils.closeFinally(response, failure);
            }
        } else {
            throw new IllegalStateException("Required value was null.".toString());
        }
    }

    public WardrobeRequestCoroutine(SessionRepository releaseRepository, WardrobeSession wardrobeSession, String str, JsonObject jsonObjectNode, Continuation continuation) {
        super(2, continuation);
        this.repository = releaseRepository;
        this.session = wardrobeSession;
        this.path = str;
        this.body = jsonObjectNode;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception passes unchanged, and the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
