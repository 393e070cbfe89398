package app.pelsaren;

/**
 * Whether a call preview image is clipped to the view (CROP, using the crop spec and the portrait
 * zoom) or shown whole (NONE).
 */
public enum ClipMode {
    NONE,
    CROP
}
