package app.pelsaren;

/* Variant of a playback asset. */
public enum Variant {
    DEFAULT
}
