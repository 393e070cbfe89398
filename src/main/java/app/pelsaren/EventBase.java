package app.pelsaren;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the events the push SDK reports (PerfReport, VoiceEvent): a format version, a label and
 * a count, written as JSON that the subclasses extend with their own fields.
 */
public abstract class EventBase {
    public int version;
    public String label;
    public int count;

    /** The base fields as JSON; null when they can't be written. */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("version", this.version);
            json.put("label", this.label != null ? this.label : "");
            json.put("count", this.count);
            return json;
        } catch (JSONException e) {
            android.util.Log.w("EventBase", "event not written", e);
            return null;
        }
    }

    /** toJson as text, empty when there is none. */
    public String toJsonString() {
        JSONObject json = toJson();
        return json == null ? "" : json.toString();
    }
}
