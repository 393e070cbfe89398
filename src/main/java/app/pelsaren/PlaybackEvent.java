package app.pelsaren;

/* Events that end or drain a voice stream; code is the value the native chatter controller takes. */
public enum PlaybackEvent {
    STOP_REQUESTED(0),
    PLAYBACK_DRAINED(1),
    SERVER_SPEECH_REJECTED(2),
    DISCONNECTED(3),
    FAILED(4);

    public final int code;

    PlaybackEvent(int code) {
        this.code = code;
    }
}
