package app.pelsaren;

/** The error text shown for a failed referral request: the server's message, else a generic one. */
public final class ErrorText {
    private ErrorText() {
    }

    public static String messageOrDefault(String message) {
        return message == null || message.trim().isEmpty() ? "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" : message;
    }
}
