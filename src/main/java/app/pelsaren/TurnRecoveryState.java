package app.pelsaren;

import java.util.Locale;

/**
 * Retry bookkeeping of one voice turn: its turn token, how often it was retried and the normalized
 * text of the last recognition, so a retried turn with the same text is not handled twice.
 */
public final class TurnRecoveryState {
    public String turnToken;
    public int retryCount;
    public String lastText;

    /** Lower-case text without whitespace and punctuation. */
    public static String normalize(String text) {
        StringBuilder out = new StringBuilder();
        String lower = text.toLowerCase(Locale.ROOT);
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
