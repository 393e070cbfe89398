package app.pelsaren;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads one crash report (POST {base}/api/app/crash-reports, JSON body). The access token is sent
 * when there is one; reports are accepted without it. upload never throws: any failure answers
 * false so the pending file is kept for the next flush.
 */
public final class CrashUploadClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final String baseUrl;
    public final OkHttpClient client;

    public CrashUploadClient(String baseUrl, int timeoutSeconds) {
        this.baseUrl = baseUrl;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /** True when the server accepted the report (2xx). */
    public final boolean upload(String accessToken, JSONObject report) {
        if (this.baseUrl == null || this.baseUrl.isEmpty()) {
            return false;
        }
        try {
            Request.Builder builder = new Request.Builder()
                    .url(this.baseUrl + "/api/app/crash-reports")
                    .post(RequestBody.create(report.toString(), JSON));
            if (accessToken != null) {
                builder.header("Authorization", "Bearer " + accessToken);
            }
            try (Response response = this.client.newCall(builder.build()).execute()) {
                return response.isSuccessful();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
