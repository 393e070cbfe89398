package app.pelsaren;

/**
 * The parsed reply of POST /api/chat: the reply text ("" when absent), the server message id, the
 * boundary withdrawal when the character ended the talk, the cooldown flag and seconds left, and
 * whether a spoken reply can be fetched.
 */
public final class ChatResult {
    public final String text;
    public final Long messageId;
    public final ChatBoundaryWithdraw boundaryWithdraw;
    public final boolean cooldown;
    public final int cooldownSec;
    public final boolean voiceAvailable;
    /** The reply carries no cooldown text; null makes the caller use its string resource. */
    public final String cooldownMessage = null;

    public ChatResult(String text, Long messageId, ChatBoundaryWithdraw boundaryWithdraw, boolean cooldown,
            int cooldownSec, boolean voiceAvailable) {
        this.text = text;
        this.messageId = messageId;
        this.boundaryWithdraw = boundaryWithdraw;
        this.cooldown = cooldown;
        this.cooldownSec = cooldownSec;
        this.voiceAvailable = voiceAvailable;
    }
}
