/*
 * Adds eventId, eventType, eventTime and eventContent to the parent's JSON for a voice event, and
 * renders the result as text.
 */
package app.pelsaren;

import org.json.JSONException;
import org.json.JSONObject;

public final class VoiceEvent extends EventBase {
    public String eventId;
    public int eventType;
    public long eventTime;
    public String eventContent;

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            // A null parent object is passed on as null.
            if (json == null) return null;
            json.put("eventId", this.eventId);
            json.put("eventType", this.eventType);
            json.put("eventTime", this.eventTime);
            String content = this.eventContent;
            // Null content is written as an empty string rather than left out.
            json.put("eventContent", content != null ? content : "");
            return json;
        } catch (JSONException e) {
            Logger2.logError(e);
            return null;
        }
    }

    @Override
    public final String toJsonString() {
        JSONObject json = this.toJson();
        // Any null JSON, including one from a failed put, becomes an empty string.
        return json != null ? json.toString() : "";
    }
}
