package app.pelsaren;

import org.json.JSONObject;

/**
 * Receives each server-sent event of ApiClient.streamRequest before its "complete" event: the
 * event name and its JSON data.
 */
public interface StreamEventListener {
    void onStreamEvent(String event, JSONObject payload);
}
