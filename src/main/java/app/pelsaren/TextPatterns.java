package app.pelsaren;

import java.util.regex.Pattern;

/**
 * Whole-string regex matching; hands on to java.util.regex. name is the label of the compiled
 * pattern in null checks ("compile(...)").
 */
public final class TextPatterns {
    private TextPatterns() {
    }

    public static boolean matches(String regex, String name, String input) {
        Pattern pattern = Pattern.compile(regex);
        d10.n(pattern, name);
        return pattern.matcher(input).matches();
    }
}
