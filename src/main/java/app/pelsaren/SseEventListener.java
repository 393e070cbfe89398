/*
 * Handles the events of one server-sent stream and writes their fields into holders shared with
 * the caller. Spoken results and silent observations go to separate holder sets, and text is built
 * up from deltas. Every ending path, whether done, error, failure, cancellation or bad JSON,
 * counts down the latch that the caller waits on. Error paths also record the first message and
 * call the source's onError.
 */
package app.pelsaren;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Reads one observe/moment event stream into EventStreamClient's holders. Events (data is JSON):
 * "delta" appends spoken text; "result" is the moment to speak (moment, state, risk, evidence,
 * slots, probe_next_in_sec, silent); "silent" is an observation that stays quiet (the same fields
 * and a reason); "error" fails the stream; "done" ends it. The latch is released at the end.
 */
public final class SseEventListener extends SseListener {
    public final BooleanHolder received;
    public final ChatVoiceSource source;
    public final ValueHolder error;
    public final ValueHolder silentText;
    public final ValueHolder silentMoment;
    public final ValueHolder silentState;
    public final ValueHolder silentRisk;
    public final ValueHolder silentEvidence;
    public final ValueHolder silentSlots;
    public final ValueHolder silentNextInSec;
    public final ValueHolder spokenMoment;
    public final ValueHolder spokenState;
    public final ValueHolder spokenRisk;
    public final ValueHolder spokenEvidence;
    public final ValueHolder spokenSlots;
    public final ValueHolder spokenNextInSec;
    public final ValueHolder vitality;
    public final BooleanHolder observationSilent;
    public final ValueHolder text;
    public final boolean proactive;

    public SseEventListener(BooleanHolder received, ChatVoiceSource source, CountDownLatch latch, ValueHolder error,
            ValueHolder silentText, ValueHolder silentMoment, ValueHolder silentState, ValueHolder silentRisk,
            ValueHolder silentEvidence, ValueHolder silentSlots, ValueHolder silentNextInSec,
            ValueHolder spokenMoment, ValueHolder spokenState, ValueHolder spokenRisk, ValueHolder spokenEvidence,
            ValueHolder spokenSlots, ValueHolder spokenNextInSec, ValueHolder vitality, BooleanHolder observationSilent,
            ValueHolder text, boolean proactive) {
        this.received = received;
        this.source = source;
        // latch is inherited from SseListener, and release() counts it down.
        this.latch = latch;
        this.error = error;
        this.silentText = silentText;
        this.silentMoment = silentMoment;
        this.silentState = silentState;
        this.silentRisk = silentRisk;
        this.silentEvidence = silentEvidence;
        this.silentSlots = silentSlots;
        this.silentNextInSec = silentNextInSec;
        this.spokenMoment = spokenMoment;
        this.spokenState = spokenState;
        this.spokenRisk = spokenRisk;
        this.spokenEvidence = spokenEvidence;
        this.spokenSlots = spokenSlots;
        this.spokenNextInSec = spokenNextInSec;
        this.vitality = vitality;
        this.observationSilent = observationSilent;
        this.text = text;
        this.proactive = proactive;
    }

    @Override
    public void onEvent(SseCallback call, String id, String type, String data) {
        // Cancellation is checked before parsing. Once cancelled, any further event ends the wait
        // as an error with the message "cancelled".
        if (source.source.cancelled) {
            finish("cancelled");
            return;
        }
        JSONObject json;
        try {
            // An empty or missing data payload becomes an empty object. An event such as "done"
            // with no body therefore still parses, and its lookups fall back to their defaults.
            json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            finish("bad event: " + type);
            return;
        }
        // A null type is treated as "" and falls to default. Unknown types are ignored and do not
        // end the stream.
        switch (type == null ? "" : type) {
            case "delta": {
                String chunk = json.optString("text", "");
                // Chunks are appended in arrival order. For example, "Hel" then "lo" leaves
                // "Hello".
                text.value = (text.value == null ? "" : (String) text.value) + chunk;
                return;
            }
            case "result": {
                received.value = true;
                observationSilent.value = json.optBoolean("silent", false);
                fill(json, spokenMoment, spokenState, spokenRisk, spokenEvidence, spokenSlots, spokenNextInSec);
                String line = json.optString("text", "");
                // A non-empty text in the result replaces any text built from deltas. An empty one
                // keeps what the deltas built.
                if (!line.isEmpty()) text.value = line;
                return;
            }
            case "silent": {
                received.value = true;
                // The silent reason goes to silentText and not to text, so the spoken text is left
                // untouched.
                silentText.value = json.optString("reason", "");
                fill(json, silentMoment, silentState, silentRisk, silentEvidence, silentSlots, silentNextInSec);
                return;
            }
            case "error":
                finish(json.optString("message", "stream error"));
                return;
            case "done":
                received.value = true;
                // "done" marks the stream as received and releases the waiter without recording an
                // error.
                release();
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure(SseCallback call, Throwable failure, HttpResponse response) {
        // The failure's message is used when there is one, and "stream failed" otherwise.
        finish(failure != null && failure.getMessage() != null ? failure.getMessage() : "stream failed");
    }

    private void fill(JSONObject json, ValueHolder moment, ValueHolder state, ValueHolder risk, ValueHolder evidence,
            ValueHolder slots, ValueHolder nextInSec) {
        // An unknown or missing moment or state falls back to NONE or UNKNOWN instead of failing
        // the event.
        moment.value = enumOf(Outcome.class, json.optString("moment"), Outcome.NONE);
        state.value = enumOf(PhaseState.class, json.optString("state"), PhaseState.UNKNOWN);
        // A missing key leaves risk and nextInSec null, so the caller can tell "absent" from a
        // value.
        risk.value = json.has("risk") ? json.optString("risk") : null;
        evidence.value = strings(json.optJSONArray("evidence"));
        slots.value = strings(json.optJSONArray("slots"));
        nextInSec.value = json.has("probe_next_in_sec") ? Integer.valueOf(json.optInt("probe_next_in_sec")) : null;
    }

    private static List<String> strings(JSONArray array) {
        List<String> out = new ArrayList<>();
        // A missing or non-array field gives an empty list, never null.
        if (array == null) return out;
        for (int i = 0; i < array.length(); i++) out.add(array.optString(i));
        return out;
    }

    private static <E extends Enum<E>> E enumOf(Class<E> type, String name, E fallback) {
        if (name == null || name.isEmpty()) return fallback;
        try {
            // Names match case-insensitively through the upper-casing with Locale.ROOT. For
            // example, "stay" becomes "STAY". A name with no such constant gets the fallback.
            return Enum.valueOf(type, name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private void finish(String message) {
        // Only the first error message is kept, but onError hears every one.
        if (error.value == null) error.value = message;
        SingleArgCallback onError = source.source.onError;
        if (onError != null) onError.invoke(message);
        release();
    }

    private void release() {
        CountDownLatch l = latch;
        // Several endings may each count down. On a latch already at zero, countDown has no
        // effect.
        if (l != null) l.countDown();
    }
}
