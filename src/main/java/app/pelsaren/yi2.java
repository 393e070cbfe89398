package app.pelsaren;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt members under their short names; removePrefix (X0) takes the prefix first.
 */
public final class yi2 {
    private yi2() {
    }

    /** isNullOrBlank: callers hand it texts that may be absent (the chat's cooldown text) and fall back on blank */
    public static boolean Q0(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    /** trim */
    public static CharSequence o1(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trimEnd of one character */
    public static String p1(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    /** endsWith */
    public static boolean I0(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    /** startsWith */
    public static boolean g1(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** removePrefix */
    public static String X0(String prefix, String text) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** contains of a character */
    public static boolean G0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** equals ignoring case */
    public static boolean J0(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    /** contains */
    public static boolean F0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** lines */
    public static List S0(CharSequence text) {
        return StringsKt.lines(text);
    }
}
