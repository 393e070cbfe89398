/*
 * Most members call one Kotlin stdlib string function, passing their arguments or fixed options,
 * so aliases such as trim, trimmed, normalizeUrl and o1 behave the same, and changing one leaves
 * the others as they are. The two indexOf forms and split take a Kotlin default-argument mask and
 * put default values in place of masked parameters before the call. isNullOrBlank and isEmpty do
 * their own checks, and the class holds no state.
 */
package app.pelsaren;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under the names callers use; each member hands on to the stdlib member.
 * Callers pass the prefix first to removePrefix and the count first to take.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isBlankText(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * The null test runs first, so a null text answers true and never reaches isBlank.
     */
    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    /**
     * A null text is not handled here, and only zero length counts, so "  " is not empty although
     * it is blank.
     */
    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimText(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Only trims leading and trailing whitespace; nothing else about the text is checked or
     * changed.
     */
    public static CharSequence normalizeUrl(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence parseUrl(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence o1(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Drops the given characters from the end of the text, as long as one of them ends it. */
    public static String trimEnd(String text, char... chars) {
        // Example: trimEnd("path///", '/') gives "path", while trimEnd("a/b", '/') gives "a/b"
        // unchanged.
        return StringsKt.trimEnd(text, chars);
    }

    public static String trimTrailing(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static String removeTrailing(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static String trimEndChar(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static String stripTrailing(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    /**
     * Drops a trailing run of the listed characters, not a suffix string: removeSuffix("a.b..",
     * '.') gives "a.b".
     */
    public static String removeSuffix(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static String p1(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /**
     * Always case-sensitive, as false is passed for ignoreCase.
     */
    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static boolean startsWithText(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean g1(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /**
     * Always case-sensitive; endsWith("photo.JPG", ".jpg") is false.
     */
    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /**
     * True only when other occurs whole and in the same case inside text; an empty other gives
     * true.
     */
    public static boolean hasOverlap(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean F0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Null-tolerant: two nulls are equal, and one null against a string is not.
        return StringsKt.equals(a, b, true);
    }

    public static boolean matches(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean textEquals(String a, String b) {
        // Null-tolerant equality with case counted: both null gives true.
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    public static String removePrefix(String prefix, String text) {
        // Strips the prefix once, and only when text starts with it: ("v", "v1.2") gives "1.2",
        // and ("x", "v1.2") returns "v1.2".
        return StringsKt.removePrefix(text, prefix);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Case-sensitive, and every occurrence of oldValue is replaced, not just the first.
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replace(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    /** indexOf with Kotlin default-argument bits: 2 = start at 0, 4 = case-sensitive. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        // Example: defaults 6 sets both bits, so the search starts at 0 and counts case whatever
        // was passed; -1 means not found.
        if ((defaults & 2) != 0) {
            startIndex = 0;
        }
        if ((defaults & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    /** indexOf of a character, with the default-argument bits of the String form. */
    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaults) {
        if ((defaults & 2) != 0) {
            startIndex = 0;
        }
        if ((defaults & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, c, startIndex, ignoreCase);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaults) {
        // Same mask handling as the character form of indexOf.
        return indexOf(text, c, startIndex, ignoreCase, defaults);
    }

    public static String take(int n, String text) {
        // A count larger than the text returns the whole text; a negative count makes the stdlib
        // throw.
        return StringsKt.take(text, n);
    }

    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue) {
        // Example: ("a/b/c", '/', "x") gives "c"; text without '/' returns "x".
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    public static int lastIndex(CharSequence text) {
        // Length minus one, so an empty text gives -1.
        return StringsKt.getLastIndex(text);
    }

    /** split on characters, with the default-argument bits: 4 = no limit. */
    public static List split(CharSequence text, char[] delimiters, int limit, int defaults) {
        // Limit 0 means no limit and empty pieces are kept: "a,,b" split on ',' gives "a", "",
        // "b"; matching is always case-sensitive.
        if ((defaults & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, false, limit);
    }

    /** kotlin's `text.substring(range)`: from range.first through range.last. */
    public static String substring(CharSequence text, a21 range) {
        // Both ends are inclusive: first 1 and last 3 of "hello" give "ell".
        return StringsKt.substring(text, new kotlin.ranges.IntRange(range.first, range.last));
    }
}
