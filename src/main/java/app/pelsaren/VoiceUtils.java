package app.pelsaren;

/**
 * Text helpers of the voice turn: stripFillers removes hesitation sounds, punctuation and
 * whitespace, so a recognition made only of them is left blank.
 */
public final class VoiceUtils {
    private static final RegexPattern FILLERS = new RegexPattern("嗯+|啊+|呃+|哦+|额+|唔+|欸+|诶+|哎+|那个|就是|[\\s\\p{P}~～]+");

    private VoiceUtils() {
    }

    public static String stripFillers(String text) {
        return FILLERS.replace(text, "");
    }
}
