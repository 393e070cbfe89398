package app.pelsaren;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's push-token endpoints. Calls block, so callers run them off the main thread; a
 * non-2xx answer throws IOException.
 */
public final class PushBackendApi {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(8L, TimeUnit.SECONDS)
            .readTimeout(8L, TimeUnit.SECONDS)
            .build();

    public final String baseUrl;

    public PushBackendApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** POST /api/push/tokens with the token and its device fields. */
    public final void registerToken(String accessToken, JSONObject body) throws IOException {
        post("/api/push/tokens", accessToken, body);
    }

    /** POST /api/push/tokens/unregister; vendor and token may be null when nothing was cached. */
    public final void unregisterToken(String accessToken, String vendor, String token) throws IOException {
        JSONObject body = new JSONObject();
        try {
            body.put("vendor", vendor == null ? JSONObject.NULL : vendor);
            body.put("token", token == null ? JSONObject.NULL : token);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        post("/api/push/tokens/unregister", accessToken, body);
    }

    private void post(String path, String accessToken, JSONObject body) throws IOException {
        Request request = new Request.Builder()
                .url(baseUrl + path)
                .header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        }
    }
}
