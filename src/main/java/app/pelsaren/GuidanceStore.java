package app.pelsaren;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current screen-share guidance (from /api/config/screen-share-guidance or the bundled
 * strings) and its parser.
 */
public abstract class GuidanceStore {
    public static volatile GuidanceConfig current;

    /** Null for a missing or unparsable body, or one without a title and message. */
    public static GuidanceConfig parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            String title = object.optString("title", "").trim();
            String message = object.optString("message", "").trim();
            if (title.isEmpty() || message.isEmpty()) {
                return null;
            }
            return new GuidanceConfig(object.optString("id", ""), title, message);
        } catch (JSONException e) {
            return null;
        }
    }
}
