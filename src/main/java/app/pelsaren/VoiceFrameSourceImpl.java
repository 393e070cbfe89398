package app.pelsaren;

/**
 * The overlay's hold of a pacing run whose start arrived while someone was speaking (pending, started
 * once the speaker is done) and of the listener of the current call's frames (detached when the
 * call's playback is reset).
 */
public final class VoiceFrameSourceImpl {
    public volatile PendingRun pending;
    public volatile Object listener;
}
