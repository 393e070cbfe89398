/*
 * Four regular expressions for labelled review text. They match a 1–5 score in full-width
 * parentheses, an overall 1–5 out of 5 score, a one-line answer, and a free-text detail; each
 * labelled pattern accepts a full-width or ASCII colon.
 */
package app.pelsaren;

import kotlin.text.RegexOption;
import org.jetbrains.annotations.NotNull;

public abstract class ReviewPatterns {

    @NotNull
    public static final kotlin.text.Regex ratingParenPattern;
    @NotNull
    public static final kotlin.text.Regex overallRatingPattern;
    @NotNull
    public static final kotlin.text.Regex secondaryPattern;
    @NotNull
    public static final kotlin.text.Regex detailPattern;

    static {
        ratingParenPattern = new kotlin.text.Regex("（\\s*([1-5])\\s*分\\s*）");
        overallRatingPattern = new kotlin.text.Regex("整体评分\\s*[：:]\\s*([1-5])\\s*/\\s*5");
        secondaryPattern = new kotlin.text.Regex("继续使用意愿\\s*[：:]\\s*(.+)");
        // DOT_MATCHES_ALL lets the detail capture run across line breaks to the end of the text.
        // secondaryPattern, without it, stops at the first line end.
        detailPattern = new kotlin.text.Regex("反馈内容\\s*[：:]\\s*(.*)", RegexOption.DOT_MATCHES_ALL);
    }
}
