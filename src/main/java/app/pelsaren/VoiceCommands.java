/*
 * Three fixed lists of regular-expression patterns, stopPhrases, assistPhrases and
 * questionPhrases, are built once when the class loads. They hold three, four and six patterns. A
 * helper normalises text by trimming it and removing whitespace and punctuation. The class is
 * abstract and is used only through its static members.
 */
package app.pelsaren;

import java.util.List;
import java.util.regex.Pattern;

public abstract class VoiceCommands {
    public static final List stopPhrases;
    public static final List assistPhrases;
    public static final List questionPhrases;

    static {
        // Patterns are written with Unicode escapes. Optional trailing groups of the form (?:...)?
        // let one pattern accept a phrase with or without a final character.
        List listOf = CoreFunctions.listOf(new RegexPattern[]{new RegexPattern("(?:\\u4e0d\\u770b|\\u522b\\u770b|\\u4e0d\\u7528\\u770b)(?:\\u4e86|\\u5566|\\u5427)?"), new RegexPattern("(?:\\u4e0d\\u73a9|\\u4e0d\\u6253|\\u9000\\u4e86|\\u7ed3\\u675f)(?:\\u4e86|\\u5566|\\u5427)?"), new RegexPattern("(?:\\u5148\\u8fd9\\u6837|\\u5230\\u8fd9)(?:\\u5427|\\u4e86)?")});
        stopPhrases = listOf;
        assistPhrases = CoreFunctions.listOf(new RegexPattern[]{new RegexPattern("(?:\\u4f60)?(?:\\u770b|\\u770b\\u770b|\\u5e2e\\u6211\\u770b|\\u966a\\u6211)(?:\\u7740)?\\u6211(?:\\u73a9|\\u6253|\\u64cd\\u4f5c)"), new RegexPattern("\\u966a\\u6211(?:\\u73a9|\\u6253)(?:\\u4e00\\u4f1a\\u513f|\\u4f1a\\u513f|\\u4f1a|\\u8fd9\\u5c40|\\u4e00\\u5c40)?"), new RegexPattern("\\u5e2e\\u6211\\u770b(?:\\u7740)?(?:\\u8fd9|\\u4e00)?\\u5c40"), new RegexPattern("\\u770b\\u770b\\u6211(?:\\u73a9|\\u6253|\\u64cd\\u4f5c)\\u5f97?\\u600e\\u4e48\\u6837")});
        List listOf2 = CoreFunctions.listOf(new RegexPattern[]{new RegexPattern("\\u4f60\\u80fd\\u770b(?:\\u5230|\\u89c1)\\u6211\\u7684?(?:\\u5c4f\\u5e55|\\u753b\\u9762)\\u5417"), new RegexPattern("\\u4f60\\u770b\\u6211(?:\\u73a9|\\u6253)\\u5565(?:\\u5462|\\u5440|\\u554a)?"), new RegexPattern("\\u4f60\\u770b\\u6211(?:\\u73b0\\u5728)?\\u5e94\\u8be5\\u600e\\u4e48\\u73a9"), new RegexPattern("\\u4f60\\u770b(?:\\u770b)?\\u8fd9(?:\\u4e2a|\\u662f\\u4ec0\\u4e48|\\u91cc)"), new RegexPattern("(?:\\u8fd9\\u4e2a|\\u73b0\\u5728|\\u4e0b\\u4e00\\u6b65).*(?:\\u600e\\u4e48|\\u8be5).*(?:\\u70b9|\\u5f04|\\u73a9|\\u505a)"), new RegexPattern("\\u4f60\\u77e5\\u9053\\u6211\\u5728\\u770b\\u4ec0\\u4e48\\u5417")});
        questionPhrases = listOf2;
    }

    /**
     * Trims the input, then removes every whitespace character and each listed ASCII or full-width
     * punctuation mark. For example " a, b! " becomes "ab", and blank input becomes an empty
     * string.
     */
    public static String stripPunctuation(String str) {
        String replaceAll = Pattern.compile("[\\s，。！？、,.!?]").matcher(StringFunctions.trim(str).toString()).replaceAll("");
        return replaceAll;
    }
}
