package app.pelsaren;

/** What is left of a line to speak once symbols, emoji and punctuation are dropped. */
public final class TextCleaner {
    private TextCleaner() {
    }

    public static String clean(String text) {
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isLetterOrDigit(cp) || Character.isWhitespace(cp)) {
                out.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return out.toString().trim();
    }
}
