package app.pelsaren;

/**
 * The load request bound to an ImageTarget. Callers only store and hand it back.
 */
public interface ImageRequest {
}
