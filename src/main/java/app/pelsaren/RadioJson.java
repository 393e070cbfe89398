package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the radio endpoints' responses (GET /api/radio/home, POST /api/radio/segment) and turns an
 * HTTP error into a CompanionException. Keys are snake_case, like the request keys (group_index,
 * segment_index).
 */
public final class RadioJson {
    private RadioJson() {
    }

    /**
     * 402 needs vitality (TIER_LOCKED), 403 refuses the radio for this account (INVALID_PIN, shown
     * as disabled), 429 is RATE_LIMIT, 5xx a failed generation; anything else counts as NETWORK.
     * The message is the server's error.code when the body carries one.
     */
    public static CompanionException httpError(int code, String body) {
        ErrorKind2 kind;
        if (code == 402) {
            kind = ErrorKind2.TIER_LOCKED;
        } else if (code == 403) {
            kind = ErrorKind2.INVALID_PIN;
        } else if (code == 429) {
            kind = ErrorKind2.RATE_LIMIT;
        } else if (code >= 500) {
            kind = ErrorKind2.GENERATE;
        } else {
            kind = ErrorKind2.NETWORK;
        }
        String message = "http_" + code;
        try {
            JSONObject error = new JSONObject(body).optJSONObject("error");
            String serverCode = error != null ? error.optString("code") : "";
            if (!serverCode.isEmpty()) {
                message = serverCode;
            }
        } catch (JSONException e) {
            // A body that is not JSON keeps the status message.
        }
        return new CompanionException(kind, message);
    }

    /** Music tracks whose sha256 is not 64 lowercase hex digits are left out. */
    public static RadioHome parseRadioHome(JSONObject json) throws JSONException {
        ArrayList music = new ArrayList();
        JSONArray tracks = json.optJSONArray("music");
        if (tracks != null) {
            for (int i = 0; i < tracks.length(); i++) {
                JSONObject track = tracks.getJSONObject(i);
                String sha256 = track.optString("sha256");
                if (!RadioApiClient.SHA256_HEX_PATTERN.matches(sha256)) {
                    continue;
                }
                music.add(new RadioMusicTrack(track.getString("id"), track.optString("set", "day"),
                        track.getString("url"), sha256, track.optLong("duration_ms")));
            }
        }
        String subtitleKind = json.isNull("subtitle_kind") ? null : json.optString("subtitle_kind", null);
        return new RadioHome(json.optString("subtitle"), subtitleKind, music, json.optBoolean("enabled", true));
    }

    /** texts default to the whole text; speech_units may be absent (TtsStreamPlayer then speaks texts). */
    public static Segment parseSegment(JSONObject json) throws JSONException {
        String text = json.getString("text");
        List texts = new ArrayList();
        JSONArray textArray = json.optJSONArray("texts");
        if (textArray != null) {
            for (int i = 0; i < textArray.length(); i++) {
                texts.add(textArray.getString(i));
            }
        } else {
            texts.add(text);
        }
        List units = new ArrayList();
        JSONArray unitArray = json.optJSONArray("speech_units");
        if (unitArray != null) {
            for (int i = 0; i < unitArray.length(); i++) {
                JSONObject unit = unitArray.getJSONObject(i);
                units.add(new RadioSpeechUnit(unit.getString("text"), unit.optInt("pause_ms")));
            }
        }
        return new Segment(
                json.getString("id"),
                json.isNull("title") ? null : json.optString("title", null),
                text,
                new RadioSlot(json.getInt("group_index"), json.getInt("segment_index")),
                json.optBoolean("ends_group"),
                json.isNull("topic_kind") ? null : json.optString("topic_kind", null),
                texts,
                json.optString("source", "generated"),
                json.optBoolean("bedtime"),
                units,
                json.isNull("closing_line") ? null : json.optString("closing_line", null));
    }
}
