package app.pelsaren;

/**
 * State of a downloadable on-device model.
 */
public enum ModelState {
    NOT_DOWNLOADED,
    DOWNLOADING,
    READY,
    FAILED
}
