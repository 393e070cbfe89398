package app.pelsaren;

/** Why the rate prompt is not shown; the gates run in this order (DispatchRunnable2 case 14). */
public enum PromptReason {
    DEBUG_CHANNEL,
    NOT_LOGGED_IN,
    DONE_STORE,
    OVERLAY_RUNNING,
    BUSY_UI,
    TOO_NEW,
    TOO_FEW_OPENS,
    TOO_FEW_POSITIVE_TURNS,
    SHOWN_RECENTLY,
    COOLDOWN,
    RECENT_FAILURE,
    RECENT_CRASH
}
