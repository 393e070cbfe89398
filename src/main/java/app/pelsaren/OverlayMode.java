package app.pelsaren;

/* Layout state of the companion overlay: docked bubble, expanded panel, or panel folded away. */
public enum OverlayMode {
    DEFAULT,
    EXPANDED,
    COLLAPSED
}
