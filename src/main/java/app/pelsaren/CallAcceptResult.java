package app.pelsaren;

/**
 * The server's answer to a call request: whether the character accepts, the reason code and
 * message of a refusal, the remaining cooldown, the affection score and the guarded flag.
 */
public final class CallAcceptResult {
    public final boolean accepted;
    public final String reasonCode;
    public final String message;
    public final int cooldownSec;
    public final int affection;
    public final boolean guarded;

    public CallAcceptResult(boolean accepted, String reasonCode, String message, int cooldownSec, int affection, boolean guarded) {
        this.accepted = accepted;
        this.reasonCode = reasonCode;
        this.message = message;
        this.cooldownSec = cooldownSec;
        this.affection = affection;
        this.guarded = guarded;
    }
}
