package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import app.pelsaren.ck2;
import app.pelsaren.cn1;
import app.pelsaren.d10;
import app.pelsaren.e01;
import app.pelsaren.f01;
import app.pelsaren.mr0;
import app.pelsaren.n62;
import app.pelsaren.oa;
import app.pelsaren.p62;
import app.pelsaren.s21;
import app.pelsaren.s50;
import app.pelsaren.t31;
import app.pelsaren.t42;
import app.pelsaren.t50;
import app.pelsaren.tq2;
import app.pelsaren.tr2;
import app.pelsaren.u40;
import app.pelsaren.w31;
import app.pelsaren.wa2;
import app.pelsaren.x31;
import app.pelsaren.yi2;

/**
 * Coroutine body that fetches the app config once and stores the radio and life-feed switches in
 * the "home_entry_config" preferences. If the URL cannot be built, the request fails or the
 * response is not a success, the stored values stay unchanged.
 */
public final class EntryConfigFetcher extends ck2 implements mr0 {
    public final Context entryContext;

    public EntryConfigFetcher(Context context, u40 u) {
        super(2, u);
        this.entryContext = context;
    }

    public final u40 create(Object obj, u40 u) {
        EntryConfigFetcher entryConfigFetcher = new EntryConfigFetcher(this.entryContext, u);
        return entryConfigFetcher;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((EntryConfigFetcher) create((s50) obj, (u40) obj2)).invokeSuspend(tq2.a);
    }

    public final Object invokeSuspend(Object result) {
        t50 coroutineSingletons = t50.COROUTINE_SUSPENDED;
        s21.i1(result);
        cn1 httpClient = ApiSettings.httpClient;
        Context context = this.entryContext;
        d10.n(context, "$entryConfigContext");
        ApiEndpoint[] endpoints = ApiEndpoint.$VALUES;
        String trimmedUrl = yi2.o1("https://api.example").toString();
        String baseUrl = yi2.p1(trimmedUrl, '/');
        d10.o(baseUrl, "baseUrl");
        String normalizedUrl = yi2.p1(yi2.o1(baseUrl).toString(), '/');
        d10.o(normalizedUrl, "<this>");
        f01 parsedUrl = null;
        try {
            e01 urlBuilder = new e01();
            // A malformed base URL throws IllegalArgumentException here. It is swallowed, so
            // parsedUrl stays null and no request is sent.
            urlBuilder.d(null, normalizedUrl);
            parsedUrl = urlBuilder.b();
        } catch (IllegalArgumentException ignored) {
        }
        oa request;
        if (parsedUrl == null) {
            request = null;
        } else {
            e01 urlBuilder = parsedUrl.f();
            // Appends the path "api/app/config" one segment at a time
            int start = 0;
            do {
                // 14 is the length of "api/app/config". The loop ends once start passes it, so
                // changing the path means changing every 14 as well.
                int end = tr2.f(start, 14, "api/app/config", "/\\");
                urlBuilder.e("api/app/config", start, end, end < 14, false);
                start = end + 1;
            } while (start <= 14);
            f01 configUrl = urlBuilder.b();
            t42 requestBuilder = new t42();
            requestBuilder.a = configUrl;
            requestBuilder.d();
            request = requestBuilder.b();
        }
        if (request != null) {
            String key = ApiSettings.lifeFeedKey();
            String radioKey = ApiSettings.radioKey();
            try {
                // Every failure, including network and JSON errors, ends up at the outer catch.
                n62 execute = ApiSettings.httpClient.b(request).f();
                Throwable failure = null;
                try {
                    if (execute.l()) {
                        p62 responseBody = execute.g;
                        String body;
                        if (responseBody != null) {
                            body = responseBody.p();
                        } else {
                            body = null;
                        }
                        // A missing body is replaced by "" before parsing, so the same error path
                        // handles it.
                        w31 jsonObjectNode = s21.A0(body == null ? "" : body).d();
                        SharedPreferences.Editor editor = context.getSharedPreferences("home_entry_config", 0).edit();
                        w31 asJsonObject = jsonObjectNode.m("radioConfig");
                        t31 asJsonElement = asJsonObject != null ? asJsonObject.k("enabled") : null;
                        // Stored as true only when radioConfig.enabled exists and is a JSON
                        // boolean that is true. A missing key, a string or a number all store
                        // false.
                        editor.putBoolean(radioKey, asJsonElement != null && (asJsonElement instanceof x31) && (asJsonElement.e().a instanceof Boolean) && asJsonElement.a()).apply();
                        // The radio value is already applied before this line. A throw from
                        // isLifeFeedEnabled leaves radio updated and life feed stale.
                        boolean lifeFeedEnabled = ApiSettings.isLifeFeedEnabled(jsonObjectNode);
                        context.getSharedPreferences("home_entry_config", 0).edit().putBoolean(key, lifeFeedEnabled).apply();
                    }
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    // The response is always handed to wa2.q, together with the throwable when the
                    // body handling failed.
                    wa2.q(execute, failure);
                }
            } catch (Throwable t) {
                s21.B(t);
            }
        }
        return tq2.a;
    }
}
