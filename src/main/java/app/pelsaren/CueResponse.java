package app.pelsaren;

/**
 * The director's answer to a wait-cue request: the mood to play in, the cue (gesture) it picked
 * and whether the cue is ready to be played. detail is the picked cue, passed on to the playback
 * request.
 */
public final class CueResponse {
    public final String mood;
    public final String cue;
    public final boolean ready;
    public final String detail;

    public CueResponse(String mood, String cue, boolean ready) {
        this.mood = mood;
        this.cue = cue;
        this.ready = ready;
        this.detail = cue;
    }
}
