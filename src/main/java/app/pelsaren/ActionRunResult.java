package app.pelsaren;

/** How a playback phase of the preview player ended (PlaybackListener.onPhaseChanged). */
public enum ActionRunResult {
    FINISHED
}
