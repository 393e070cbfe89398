package app.pelsaren;

/**
 * One segment queued for streaming synthesis: its utterance id and text (the text "__complete__"
 * marks the end of the turn). name and detail are the same two values under the names the
 * reporting coroutine reads.
 */
public final class GameRequest {
    public final String utteranceId;
    public final String text;
    public final String name;
    public final String detail;

    public GameRequest(String utteranceId, String text) {
        this.utteranceId = utteranceId;
        this.text = text;
        this.name = utteranceId;
        this.detail = text;
    }

}
