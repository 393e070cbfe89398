package app.pelsaren;

/**
 * The companion's conversation state. current is the latest state applied; a call counts as
 * active while the companion is talking.
 */
public enum CallState {
    IDLE,
    TALKING,
    EXPANDED;

    public static volatile CallState current = IDLE;

    public static void setCurrent(CallState state) {
        current = state;
    }

    public static boolean isActive() {
        return current == TALKING;
    }
}
