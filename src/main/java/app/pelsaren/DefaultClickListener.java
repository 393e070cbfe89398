package app.pelsaren;

import org.json.JSONObject;

/**
 * Listener of VoiceSessionClient's session-level events: a server message for the current turn
 * (and whether the turn is the client's own), the chatter readiness state, and a (re)connect
 * starting.
 */
public interface DefaultClickListener {
    void notifyJson(JSONObject message, boolean ownsTurn);

    void notifyState(boolean chatterReady, boolean resumeAvailable);

    void refresh();
}
