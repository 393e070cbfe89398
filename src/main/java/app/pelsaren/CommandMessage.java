package app.pelsaren;

/**
 * A command result from the HeyTap push service: the command code (for example 12289 register,
 * 12290 unregister), the result code (0 for success) and the command's value.
 */
public final class CommandMessage {
    public final int command;
    public final int code;
    public final String value;

    public CommandMessage(int command, int code, String value) {
        this.command = command;
        this.code = code;
        this.value = value;
    }
}
