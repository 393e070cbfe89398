package app.pelsaren;

/** Music off: the player is released. */
public final class RadioOff extends RadioAudioState {
    public static final RadioOff INSTANCE = new RadioOff();

    private RadioOff() {
    }

    public String toString() {
        return "Off";
    }
}
