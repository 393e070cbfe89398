package app.pelsaren;

/** A request queued on the speech controller: its id, its kind and the state it asks for (null = default). */
public final class SpeechRequest {
    public final String id;
    public final SpeechKind kind;
    public final String state;

    public SpeechRequest(String id, SpeechKind kind, String state) {
        this.id = id;
        this.kind = kind;
        this.state = state;
    }
}
