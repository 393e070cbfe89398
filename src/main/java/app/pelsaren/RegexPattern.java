package app.pelsaren;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.text.RegexOption;

/**
 * A compiled regular expression (kotlin.text.Regex) over java.util.regex; find gives a
 * RegexMatchResult.
 */
public final class RegexPattern {
    public final Pattern nativePattern;

    public RegexPattern(String pattern) {
        this.nativePattern = Pattern.compile(pattern);
    }

    /** With one option; a case-insensitive pattern also folds Unicode case, as in Kotlin. */
    public RegexPattern(String pattern, RegexOption option) {
        int flags = option.getValue();
        if ((flags & Pattern.CASE_INSENSITIVE) != 0) {
            flags |= Pattern.UNICODE_CASE;
        }
        this.nativePattern = Pattern.compile(pattern, flags);
    }

    /** Whether the whole input matches. */
    public boolean matches(CharSequence input) {
        return this.nativePattern.matcher(input).matches();
    }

    /** The first match in the input, or null. */
    public RegexMatchResult find(CharSequence input) {
        Matcher matcher = this.nativePattern.matcher(input);
        if (!matcher.find(0)) {
            return null;
        }
        return new RegexMatchResult(matcher, input);
    }

    public static RegexMatchResult find(RegexPattern regex, CharSequence input) {
        return regex.find(input);
    }

    /** Replaces every match; $n in the replacement refers to group n. */
    public String replace(CharSequence input, String replacement) {
        return this.nativePattern.matcher(input).replaceAll(replacement);
    }

    @Override
    public String toString() {
        return this.nativePattern.toString();
    }
}
