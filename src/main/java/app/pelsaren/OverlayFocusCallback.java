package app.pelsaren;

/**
 * What the overlay service runs when it loses audio focus (a NoArgCallback).
 */
public interface OverlayFocusCallback extends NoArgCallback {
}
