package app.pelsaren;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One mini-game analytics event (play time, exit ...). The last constructor argument is the
 * default-argument mask of the original: a set bit leaves that argument at null.
 */
public final class MiniGameEvent {
    public final String name;
    public final String gameId;
    public final String sessionId;
    public final Long durationMs;
    public final String reason;
    public final String detail;

    public MiniGameEvent(String name, String gameId, String sessionId, Long durationMs, String reason, String detail, int mask) {
        this.name = name;
        this.gameId = (mask & 2) != 0 ? null : gameId;
        this.sessionId = (mask & 4) != 0 ? null : sessionId;
        this.durationMs = (mask & 8) != 0 ? null : durationMs;
        this.reason = (mask & 16) != 0 ? null : reason;
        this.detail = (mask & 32) != 0 ? null : detail;
    }

    /** The event's properties, without null values. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (gameId != null) json.put("game_id", gameId);
            if (sessionId != null) json.put("session_id", sessionId);
            if (durationMs != null) json.put("duration_ms", durationMs.longValue());
            if (reason != null) json.put("reason", reason);
            if (detail != null) json.put("detail", detail);
        } catch (JSONException ignored) {
            // put only fails for non-finite numbers
        }
        return json;
    }

    @Override
    public String toString() {
        return "MiniGameEvent(name=" + name + ", gameId=" + gameId + ", sessionId=" + sessionId + ", durationMs=" + durationMs + ", reason=" + reason + ", detail=" + detail + ")";
    }
}
