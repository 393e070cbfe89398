package app.pelsaren;

/**
 * Priority of a queued download; a lower ordinal goes first.
 */
public enum ModelType {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
