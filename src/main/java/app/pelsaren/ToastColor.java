package app.pelsaren;

/**
 * The color style of a top toast: ACCENT uses the accent layout.
 */
public enum ToastColor {
    DEFAULT,
    ACCENT
}
