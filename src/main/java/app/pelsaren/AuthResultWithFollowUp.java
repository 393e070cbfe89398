package app.pelsaren;

/**
 * A one-click result that carries a follow-up: after its callback has run, DeferredTask (kind 0) schedules an
 * AuthFollowUpTask for the same attempt, 400 ms later on the main handler.
 */
public class AuthResultWithFollowUp extends OneClickResult {
    public AuthResultWithFollowUp(String code, String message, boolean cancelled) {
        super(code, message, cancelled);
    }
}
