package app.pelsaren;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The support desk of the service host: product feedback and support tickets are both tickets
 * (feedback has type "product_feedback"). Calls are blocking and signed with the stored access
 * token; run them off the main thread. Failures throw.
 *
 * POST {base}/api/support/tickets  {device_id, type, subject, description, reported_content,
 *      app_version, contact_email, log_snapshot} -> {ticket{...}}
 * GET  {base}/api/support/tickets -> {tickets[{ticket_no, type, subject, description, status,
 *      response, created_at, updated_at, responded_at}]}
 */
public final class FeedbackService {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final String baseUrl;
    public final OkHttpClient client;

    public FeedbackService(String baseUrl) {
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
        this.client = new OkHttpClient.Builder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .readTimeout(12L, TimeUnit.SECONDS)
                .writeTimeout(12L, TimeUnit.SECONDS)
                .build();
    }

    /** The signed-in user's token from the app context; throws when nobody is signed in. */
    private static String token() throws IOException {
        Context context = AppGlobals.context;
        String token = context != null ? PelsaRenCore.accessToken(context) : null;
        if (token == null) {
            throw new IOException("login_required");
        }
        return token;
    }

    /** Files a ticket and answers with it as stored by the desk. */
    public final SupportTicketData submitFeedback(String deviceId, String type, String subject, String description,
                                                  String reportedContent, String appVersion, String contactEmail,
                                                  String logSnapshot) throws IOException, JSONException {
        JSONObject body = new JSONObject()
                .put("device_id", deviceId)
                .put("type", type)
                .put("subject", subject)
                .put("description", description)
                .put("reported_content", reportedContent != null ? reportedContent : JSONObject.NULL)
                .put("app_version", appVersion)
                .put("contact_email", contactEmail != null ? contactEmail : JSONObject.NULL)
                .put("log_snapshot", logSnapshot != null ? logSnapshot : JSONObject.NULL);
        return submit(body);
    }

    /** Posts a ticket body as built by the caller and answers with the stored ticket. */
    public final SupportTicketData submit(JSONObject body) throws IOException, JSONException {
        Request request = new Request.Builder()
                .url(baseUrl + "/api/support/tickets")
                .header("Authorization", "Bearer " + token())
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        JSONObject payload = execute(request);
        JSONObject ticket = payload.optJSONObject("ticket");
        return parseTicket(ticket != null ? ticket : payload);
    }

    /** Every ticket of the user whose access token is given, newest as the desk orders them. */
    public final List<SupportTicketData> fetch(String accessToken) throws IOException, JSONException {
        Request request = new Request.Builder()
                .url(baseUrl + "/api/support/tickets")
                .header("Authorization", "Bearer " + accessToken)
                .get()
                .build();
        JSONArray items = execute(request).optJSONArray("tickets");
        List<SupportTicketData> tickets = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                tickets.add(parseTicket(items.getJSONObject(i)));
            }
        }
        return tickets;
    }

    private JSONObject execute(Request request) throws IOException, JSONException {
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("support desk answered " + response.code());
            }
            return new JSONObject(text);
        }
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public static SupportTicketData parseTicket(JSONObject json) throws JSONException {
        return new SupportTicketData(
                json.getString("ticket_no"),
                json.optString("type", ""),
                json.optString("subject", ""),
                optString(json, "description"),
                json.optString("status", ""),
                optString(json, "response"),
                optString(json, "created_at"),
                optString(json, "updated_at"),
                optString(json, "responded_at"));
    }
}
