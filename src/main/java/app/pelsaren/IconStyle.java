package app.pelsaren;

/** How an icon is drawn when loaded by name. */
public enum IconStyle {
    DEFAULT
}
