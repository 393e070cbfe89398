package app.pelsaren;

/**
 * Pending youth-mode change on YouthModeActivity: NONE shows the real state, ENABLE waits for a new
 * PIN and its confirmation, DISABLE for the unlock PIN. Stored by name across recreation.
 */
public enum YouthPinMode {
    NONE,
    ENABLE,
    DISABLE
}
