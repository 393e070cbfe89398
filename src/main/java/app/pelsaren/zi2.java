package app.pelsaren;

/**
 * kotlin.text string helpers under their short names.
 */
public final class zi2 {
    private zi2() {
    }

    /** drop: the text without its first n characters. */
    public static String q1(int n, String text) {
        if (n < 0) {
            throw new IllegalArgumentException(("Requested character count " + n + " is less than zero.").toString());
        }
        return text.substring(Math.min(n, text.length()));
    }

    /** take: the first n characters of the text (all of it if shorter). */
    public static String r1(int n, String text) {
        if (n < 0) {
            throw new IllegalArgumentException(("Requested character count " + n + " is less than zero.").toString());
        }
        return text.substring(0, Math.min(n, text.length()));
    }
}
