package app.pelsaren;

/** How eagerly the game probe looks at the screen. */
public enum ProbeLevel {
    LOW,
    MEDIUM,
    HIGH
}
