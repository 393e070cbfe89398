/*
 * Refreshes character definitions. It always loads the bundled asset copy first, then fetches
 * overrides from the remote config endpoint and applies them. It returns true only when that
 * remote step fully succeeds. One shared HTTP client with 8-second connect and read timeouts
 * serves every call.
 */
package app.pelsaren;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class CharacterConfigLoader {
    public static final HttpClient HTTP_CLIENT;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(8L, unit);
        builder.readTimeout(8L, unit);
        HTTP_CLIENT = new HttpClient(builder);
    }

    public static boolean fetchCharacterConfig(Context context) {
        d10.o(context, "context");
        CharacterRegistry.loadFromAssets(context);
        // Trims whitespace and then trailing slashes, twice over, so the base never ends in '/'
        // before the path is appended.
        String apiBase = StringUtils.trimEnd(StringUtils.trim(
                StringUtils.trimEnd(StringUtils.trim("https://api.service.example").toString(), '/')).toString(), '/');
        // A blank base leaves only the asset data loaded and reports false.
        if (StringUtils.isBlank(apiBase)) {
            return false;
        }
        Object outcome;
        Throwable checkFailure = null;
        try {
            RequestBuilder2 rb = new RequestBuilder2();
            rb.url(apiBase.concat("/api/config/characters"));
            rb.get();
            oa request = rb.build();
            HttpResponse response = HTTP_CLIENT.newCall(request).execute();
            try {
                // A non-success status yields false without touching the registry or the access
                // cache.
                if (!response.isSuccessful()) {
                    outcome = Boolean.FALSE;
                } else {
                    String raw;
                    p62 responseBody = response.body;
                    if (responseBody != null) {
                        raw = responseBody.p();
                    } else {
                        raw = null;
                    }
                    // A missing body is parsed as an empty string. org.json rejects that with an
                    // exception, which the outer catch turns into a false result.
                    CharacterRegistry.applyRemoteOverrides(new JSONObject(raw == null ? "" : raw));
                    CharacterAccessCache.refreshAccess(context);
                    outcome = Boolean.TRUE;
                }
            } catch (Throwable th) {
                checkFailure = th;
                Closeables.closeFinally(response, checkFailure);
                throw th;
            }
            Closeables.closeFinally(response, null);
        } catch (Throwable th3) {
            outcome = s21.B(th3);
        }
        Boolean bool = Boolean.FALSE;
        // Any captured failure maps to false. Otherwise the Boolean chosen above is returned.
        return (Boolean) (outcome instanceof ResultFailure ? bool : outcome);
    }
}
