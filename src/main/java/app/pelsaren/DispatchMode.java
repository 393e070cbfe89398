package app.pelsaren;

/**
 * How a dispatch is carried out: IMMEDIATE runs it at once, QUEUED posts it for later.
 */
public enum DispatchMode {
    IMMEDIATE,
    QUEUED
}
