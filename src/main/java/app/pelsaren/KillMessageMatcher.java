/*
 * Decides whether a message matches a companion text after both are lowercased and stripped of
 * whitespace, punctuation and symbols, within a 0 to 15000 ms window. isKillMessage first tries
 * the prefix-style check in matchesContained, then falls back to a containment test. A set of
 * normalized game-announcement keywords is built once when the class loads.
 */
package app.pelsaren;

import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class KillMessageMatcher {
    public static final HashSet KILL_KEYWORDS;

    public static boolean isKillMessage(long timestampMs, String messageText, String companionText) {
        d10.o(companionText, "companionText");
        // Only timestamps from 0 to 15000 inclusive pass; negatives and anything above 15000
        // return false.
        if (0 > timestampMs || timestampMs >= 15001) {
            return false;
        }
        if (matchesContained(timestampMs, messageText, companionText)) {
            return true;
        }
        String ms = normalize(messageText);
        // Normalized messages shorter than 3 characters are too short for the containment
        // fallback.
        if (ms.length() < 3) {
            return false;
        }
        String normalized = normalize(companionText);
        return StringUtils.containsText(normalized, ms, false);
    }

    public static boolean matchesContained(long timestampMs, String prefixText, String fullText) {
        if (0 > timestampMs || timestampMs >= 15001) {
            return false;
        }
        String ms = normalize(prefixText);
        String ps = normalize(fullText == null ? "" : fullText);
        // Texts under 4 normalized characters never match.
        if (ps.length() < 4) {
            return false;
        }
        // With a message of 4 or more characters either string may be a prefix of the other, e.g.
        // 'Penta kill!!' and 'pentakill' both normalize to 'pentakill'.
        if (ms.length() >= 4) {
            return StringUtils.startsWithText(ps, ms, false) || StringUtils.startsWithText(ms, ps, false);
        }
        // Messages of 2 or 3 characters use the overlap test; shorter ones fail.
        if (ms.length() < 2) {
            return false;
        }
        return StringUtils.hasOverlap(ps, ms);
    }

    public static String normalize(String text) {
        d10.o(text, "text");
        String lowerCase = text.toLowerCase(Locale.ROOT);
        d10.n(lowerCase, "toLowerCase(...)");
        // The pattern removes runs of whitespace, Unicode punctuation and symbols, e.g. 'Double
        // Kill!' becomes 'doublekill'.
        Pattern compile = Pattern.compile("[\\s\\p{P}\\p{S}]+");
        d10.n(compile, "compile(...)");
        String replaceAll = compile.matcher(lowerCase).replaceAll("");
        d10.n(replaceAll, "replaceAll(...)");
        return replaceAll;
    }

    static {
        Iterable keywordsList = Closeables.asIterable(new String[]{"firstblood", "doublekill", "enemy double kill", "triplekill", "quadrakill", "pentakill", "ace", "shutdown", "legendary", "godlike", "victory", "defeat", "敌军还有五秒到达战场", "全军出击", "第一滴血", "二连击破", "三连决胜", "四连超凡", "五连绝世", "团灭"});
        HashSet<String> killKeywords = new HashSet<>();
        for (String keyword : (Iterable<String>) keywordsList) {
            // Keywords are stored normalized, so 'enemy double kill' is held as 'enemydoublekill'
            // and compares directly with normalize output.
            killKeywords.add(normalize(keyword));
        }
        KILL_KEYWORDS = killKeywords;
    }
}
