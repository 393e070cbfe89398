package app.pelsaren;

/** Music paused in place; the next Playing or Linger state restarts the same player. */
public final class RadioPaused extends RadioAudioState {
    public static final RadioPaused INSTANCE = new RadioPaused();

    private RadioPaused() {
    }

    public String toString() {
        return "Paused";
    }
}
