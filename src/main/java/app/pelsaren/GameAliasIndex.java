/*
 * Alias tables and a key normaliser. Two static maps are built once when the class loads.
 * pinyinAliases maps 31 short lowercase keys to space-separated romanized syllables.
 * displayAliases maps 14 of those same keys to extra alias words that mix escaped non-Latin text
 * with Latin terms. normalizeKey reduces any input to the lowercase letters-and-digits form these
 * keys already have.
 */
package app.pelsaren;

import java.text.Normalizer;
import java.util.Locale;
import java.util.Map;

public abstract class GameAliasIndex {
    public static final Map pinyinAliases;
    public static final Map displayAliases;

    static {
        // Each Pair is a key followed by its alias text, and no key repeats within either array.
        Pair[] pairs = new Pair[]{new Pair("wzry", "wang zhe rong yao"), new Pair("hpjy", "he ping jing ying"), new Pair("dzpd", "dan zai pai dui"), new Pair("sjzx", "san jiao zhou xing dong"), new Pair("jcc", "jin chan chan zhi zhan"), new Pair("lolm", "ying xiong lian meng shou you"), new Pair("dnf", "di xia cheng yu yong shi qi yuan"), new Pair("cfm", "chuan yue huo xian qiang zhan wang zhe"), new Pair("hyrz", "huo ying ren zhe"), new Pair("dwrg", "di wu ren ge"), new Pair("ys", "yuan shen"), new Pair("bhxy", "beng huai xing qiong tie dao"), new Pair("qqfc", "qq fei che"), new Pair("kxxl", "kai xin xiao xiao le"), new Pair("mhxy", "meng huan xi you"), new Pair("nsh", "ni shui han"), new Pair("sgzzlb", "san guo zhi zhan lue ban"), new Pair("sgmdtx", "san guo mou ding tian xia"), new Pair("mrfz", "ming ri fang zhou"), new Pair("zzz", "jue qu ling"), new Pair("mc", "ming chao"), new Pair("fgo", "ming yun guan wei zhi ding"), new Pair("blhx", "bi lan hang xian"), new Pair("hlddz", "huan le dou di zhu"), new Pair("yjwj", "yong jie wu jian shou you"), new Pair("yqqs", "yuan qi qi shi"), new Pair("pvz2", "zhi wu da zhan jiang shi 2"), new Pair("cf1999", "chong fan wei lai 1999"), new Pair("wxnn", "wu xian nuan nuan"), new Pair("wjdr", "wu jin dong ri"), new Pair("yysls", "yan yun shi liu sheng")};
        pinyinAliases = MapFactory.toMap(pairs);
        Pair[] pairs2 = new Pair[]{new Pair("wzry", "\u738b\u8005 \u8363\u8000 king honor of kings"), new Pair("hpjy", "\u5403\u9e21 \u548c\u5e73 pubg"), new Pair("sjzx", "\u4e09\u89d2\u6d32 delta force"), new Pair("jcc", "\u91d1\u94f2\u94f2 \u4e91\u9876 tft"), new Pair("lolm", "lol \u82f1\u96c4\u8054\u76df"), new Pair("cfm", "cf \u7a7f\u8d8a\u706b\u7ebf"), new Pair("ys", "genshin"), new Pair("bhxy", "\u661f\u94c1 \u5d29\u94c1 \u661f\u7a79\u94c1\u9053 hsr"), new Pair("mrfz", "\u65b9\u821f arknights"), new Pair("zzz", "\u7edd\u533a"), new Pair("dwrg", "\u7b2c\u4e94 idv"), new Pair("dzpd", "\u86cb\u4ed4"), new Pair("mc", "\u9e23\u6f6e wuthering waves"), new Pair("cf1999", "\u91cd\u8fd41999")};
        displayAliases = MapFactory.toMap(pairs2);
    }

    public static String normalizeKey(String input) {
        // NFD splits an accented letter into its base letter plus a combining mark, and the filter
        // below drops the mark, so "É" ends up as "e".
        String string = Normalizer.normalize(input, Normalizer.Form.NFD);
        Intrinsics.checkNotNullExpressionValue(string, "normalize(...)");
        // Locale.ROOT makes lowercasing the same on every device, avoiding locale rules such as
        // the Turkish dotted I.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String string2 = string.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(string2, "toLowerCase(...)");
        StringBuilder out = new StringBuilder();
        for (int i = 0, length = string2.length(); i < length; ++i) {
            char c = string2.charAt(i);
            // Keeps letters and digits of any script, CJK characters included. Spaces,
            // punctuation, combining marks and surrogate halves are dropped, so characters outside
            // the Basic Multilingual Plane vanish. For example, "He Ping-2!" becomes "heping2".
            if (Character.isLetterOrDigit(c)) {
                out.append(c);
            }
        }

        String string3 = out.toString();
        Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
        return string3;
    }
}
