package app.pelsaren;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class SpeechTextNormalizer {
    public static final List<String> keywords = ResultKt.asList("start_voice", "audio_volume", "audio_asr", "screen_enable", "screen_missing", "vitality_cost", "vitality_empty", "mini_game_start");
    public static final List<Pair> replacementRules = ResultKt.asList(new Pair("我听不见你", "听不到"), new Pair("我听不到你", "听不到"), new Pair("小暖不理我", "没回应"), new Pair("你怎么不说话", "没回应"), new Pair("闪电", "活力"), new Pair("爱心", "好感度"), new Pair("亲密度", "好感度"), new Pair("看屏", "屏幕"), new Pair("共享屏幕", "屏幕"), new Pair("屏幕共享", "屏幕"), new Pair("音色", "声音"), new Pair("换声", "声音"), new Pair("登陆", "登录"), new Pair("麦克风", "话筒"), new Pair("听不见", "听不到"), new Pair("不理我", "没回应"), new Pair("不回复", "没回应"), new Pair("没反应", "没回应"), new Pair("不够", "用完"), new Pair("不足", "用完"), new Pair("获得", "获取"), new Pair("领取", "获取"), new Pair("涨", "增加"));
    public static final RegexPattern topicWords = new RegexPattern("活力|好感度|屏幕|声音|话筒|登录|游客|权限|换装|角色|语音|文字|账号|更新|记忆|消息|游戏");
    public static final RegexPattern questionWords = new RegexPattern("请问|一下|怎样|怎么|如何|为什么|可以|能不能|我想|我要|[吗呢呀啊？?！!，,。]");

    /** The help page's common questions (FAQ item ids), shown for an empty search. */
    public static final List<String> COMMON_QUESTION_IDS = keywords;
    /** Question words and punctuation, dropped from a search query. */
    public static final kotlin.text.Regex STRIP_REGEX = new kotlin.text.Regex(questionWords.nativePattern.pattern());
    /** Topic words, split off as terms of their own in a search query. */
    public static final kotlin.text.Regex SPACED_TOKEN_REGEX = new kotlin.text.Regex(topicWords.nativePattern.pattern());

    /** A help search query or FAQ text, folded as a transcript is (case, synonyms, "好感"). */
    public static String normalizeForSearch(String text) {
        return normalize(text);
    }

    /**
     * Lower-cases with Locale.ROOT so Latin letters fold the same way on any device locale, then
     * applies every replacement rule, then expands a bare "好感".
     */
    public static String normalize(String transcript) {
        String text = transcript.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(text, "toLowerCase(...)");
        // Rules run in list order, and each rule sees the output of the ones before it. Whole
        // phrases such as "我听不见你" are listed ahead of fragments such as "听不见", so a phrase maps as
        // one unit.
        Iterator<Pair> iterator = replacementRules.iterator();
        while (iterator.hasNext()) {
            Pair next = iterator.next();
            text = StringUtils.replace(text, (String) next.first, (String) next.second);
        }
        // A bare "好感" not already followed by "度" becomes "好感度".
        java.util.regex.Pattern compile = java.util.regex.Pattern.compile("好感(?!度)");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        // The lookahead stops "好感度" produced by the rules above from becoming "好感度度".
        String replaceAll = compile.matcher(text).replaceAll("好感度");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return replaceAll;
    }
}
