package app.pelsaren;

/* Route flag of a playback request. */
public enum ModeFlag {
    NONE
}
