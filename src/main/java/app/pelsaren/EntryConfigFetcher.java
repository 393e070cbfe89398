/*
 * Coroutine body that requests a config JSON from a fixed base URL with the path api/app/config
 * appended, then saves two boolean flags from it into the "home_entry_config" shared preferences.
 * The preference keys come from ApiSettings.lifeFeedKey and ApiSettings.radioKey, and the request
 * goes through ApiSettings.httpClient. An unparsable URL, a network error or a JSON error each
 * ends the run without writing the missing flags. The method returns tq2.a in every case.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import okhttp3.HttpUrl;

import app.pelsaren.cn1;
import app.pelsaren.d10;
import app.pelsaren.mr0;
import app.pelsaren.n62;
import app.pelsaren.oa;
import app.pelsaren.p62;
import app.pelsaren.s21;
import app.pelsaren.t42;
import app.pelsaren.tq2;
import app.pelsaren.tr2;
import app.pelsaren.wa2;
import app.pelsaren.yi2;

public final class EntryConfigFetcher extends SuspendLambda implements mr0 {
    public final Context entryContext;

    public EntryConfigFetcher(Context context, Continuation u) {
        super(2, u);
        this.entryContext = context;
    }

    /**
     * Builds a new instance on the given continuation that keeps the same Context; invoke runs
     * that new instance, not this one.
     */
    public final Continuation create(Object obj, Continuation u) {
        EntryConfigFetcher entryConfigFetcher = new EntryConfigFetcher(this.entryContext, u);
        return entryConfigFetcher;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((EntryConfigFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(result);
        cn1 httpClient = ApiSettings.httpClient;
        Context context = this.entryContext;
        d10.n(context, "$entryConfigContext");
        String trimmedUrl = yi2.o1("https://api.example").toString();
        String baseUrl = yi2.p1(trimmedUrl, '/');
        d10.o(baseUrl, "baseUrl");
        String normalizedUrl = yi2.p1(yi2.o1(baseUrl).toString(), '/');
        d10.o(normalizedUrl, "<this>");
        HttpUrl parsedUrl = null;
        // HttpUrl.get throws IllegalArgumentException for a string it cannot parse. That exception
        // is swallowed, so parsedUrl stays null and no request is made.
        try {
            parsedUrl = HttpUrl.get(normalizedUrl);
        } catch (IllegalArgumentException ignored) {
        }
        oa request;
        if (parsedUrl == null) {
            request = null;
        } else {
            // Appends the path "api/app/config" one segment at a time
            HttpUrl configUrl = parsedUrl.newBuilder().addPathSegments("api/app/config").build();
            t42 requestBuilder = new t42();
            requestBuilder.a = configUrl;
            requestBuilder.d();
            request = requestBuilder.b();
        }
        if (request != null) {
            String key = ApiSettings.lifeFeedKey();
            String radioKey = ApiSettings.radioKey();
            try {
                // There are two try levels. The inner one stores any throwable in failure and
                // rethrows it, so the finally can pass both the response and that throwable to
                // wa2.q. The outer one hands whatever escapes, including a throw from wa2.q, to
                // s21.B.
                n62 execute = ApiSettings.httpClient.b(request).f();
                Throwable failure = null;
                try {
                    // Preferences are touched only when l() on the response is true. Otherwise the
                    // body is not read and both stored flags keep their previous values.
                    if (execute.l()) {
                        p62 responseBody = execute.g;
                        String body;
                        if (responseBody != null) {
                            body = responseBody.p();
                        } else {
                            body = null;
                        }
                        JsonObject jsonObjectNode = JsonParser.parseString(body == null ? "" : body).getAsJsonObject();
                        SharedPreferences.Editor editor = context.getSharedPreferences("home_entry_config", 0).edit();
                        JsonObject asJsonObject = jsonObjectNode.getAsJsonObject("radioConfig");
                        JsonElement asJsonElement = asJsonObject != null ? asJsonObject.get("enabled") : null;
                        // Stores true only when radioConfig is present and its enabled member is a
                        // JSON boolean true. A missing section, a missing member, or a value such
                        // as the string "true" or the number 1 stores false.
                        editor.putBoolean(radioKey, asJsonElement != null && (asJsonElement instanceof JsonPrimitive) && ((JsonPrimitive) asJsonElement).isBoolean() && asJsonElement.getAsBoolean()).apply();
                        // The radio flag is already applied at this point, so a throw from
                        // isLifeFeedEnabled leaves the radio flag written and the life-feed flag
                        // unchanged.
                        boolean lifeFeedEnabled = ApiSettings.isLifeFeedEnabled(jsonObjectNode);
                        context.getSharedPreferences("home_entry_config", 0).edit().putBoolean(key, lifeFeedEnabled).apply();
                    }
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    wa2.q(execute, failure);
                }
            } catch (Throwable t) {
                s21.B(t);
            }
        }
        return tq2.a;
    }
}
