package app.pelsaren;

/**
 * A home action that waits for a login. Stored by name in prefs "pelsaren_pending_home_action"
 * (key "action", with "set_at_ms") and run by MainActivity / the home page after sign-in.
 * Also known to callers as PendingHomeAction.
 */
public enum EntryPoint {
    COMPANION_START,
    OPEN_REFERRALS,
    OPEN_ACCOUNT,
    OPEN_RECENT_GAMES_PICKER
}
