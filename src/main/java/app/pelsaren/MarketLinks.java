/*
 * Builds ordered lists of ItemData targets that point to an app's page in one of eight stores,
 * keyed by the ids in MARKET_STORES. Each entry carries a URI or an intent action with extras,
 * plus a store package name where one is set; the three static helpers fill the remaining ItemData
 * arguments, and getStoreLinks picks one list per store id, returning cg0.a for any other id.
 */
package app.pelsaren;

import java.util.List;
import java.util.Map;

public final class MarketLinks {
    public static final MarketLinks INSTANCE = new MarketLinks();
    /**
     * Holds exactly the eight ids that getStoreLinks has a case for.
     */
    public static final List MARKET_STORES = s21.n0(new String[]{"huawei", "honor", "xiaomi", "oppo", "vivo", "yingyongbao",
            "baidu", "google_play"});

    /**
     * Builds a URI entry with no action or extras; flag becomes the seventh ItemData argument,
     * which is true for the three URI entries in the "huawei" case.
     */
    public static ItemData createLink(String uri, String packageName, boolean flag) {
        return new ItemData(uri, packageName, null, null, false, false, flag, 60);
    }

    /**
     * When defaults has bit 2 set the package name becomes null, so mask 6 yields an entry without
     * a package while mask 4 keeps it; flag is always false here.
     */
    public static ItemData createLinkWithDefault(MarketLinks marketLinks, String uri, String packageName, int defaults) {
        String pkg = (defaults & 2) != 0 ? null : packageName;
        marketLinks.getClass();
        return createLink(uri, pkg, false);
    }

    /**
     * Unlike createLink, sets the sixth ItemData argument to true and the seventh to false; it
     * builds the comment URIs in the "xiaomi", "vivo" and "honor" cases.
     */
    public static ItemData createCommentLink(String uri, String packageName) {
        return new ItemData(uri, packageName, null, null, false, true, false, 92);
    }

    /**
     * Store ids match exactly, so any difference in case or spelling falls to the default and
     * gives cg0.a.
     */
    public final List getStoreLinks(String store, String appPackage) {
        switch (store) {
            case "huawei": {
                // The first two entries carry no URI and target com.huawei.appmarket by intent
                // action, with extras naming the app package under two keys or an appId; the three
                // URI entries after them use different schemes for the same package.
                Map extras = gc1.J0(new jr1("APP_PACKAGENAME", appPackage), new jr1("packageName", appPackage));
                ItemData detail = new ItemData(null, "com.huawei.appmarket", "com.huawei.appmarket.intent.action.AppDetail", extras,
                        false, false, true, 49);
                Map idExtras = ta3.g0(new jr1("appId", "YOUR_APP_ID"));
                return s21.n0(new ItemData[]{detail,
                        new ItemData(null, "com.huawei.appmarket",
                                "com.huawei.appmarket.appmarket.intent.action.AppDetail.withid", idExtras, false, false, true, 49),
                        createLink("market://com.huawei.appmarket.applink?appId=YOUR_APP_ID", "com.huawei.appmarket", true),
                        createLink("hiapplink://com.huawei.appmarket?appId=YOUR_APP_ID", "com.huawei.appmarket", true),
                        createLink("appmarket://details?id=YOUR_APP_ID", "com.huawei.appmarket", true)});
            }
            case "xiaomi":
                // Order here: three detail links on com.xiaomi.market, the first adding back=true,
                // then a comment link, then an https link built with mask 6.
                return s21.n0(new ItemData[]{createLinkWithDefault(this, HashUtils.concatThree("mimarket://details?id=", appPackage, "&back=true"), "com.xiaomi.market", 4),
                        HashUtils.prefixedLink("mimarket://details?id=", appPackage, this, "com.xiaomi.market", 4),
                        HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.xiaomi.market", 4),
                        createCommentLink("mimarket://comments?id=" + appPackage, "com.xiaomi.market"),
                        HashUtils.prefixedLink("https://app.mi.com/details?id=", appPackage, this, null, 6)});
            case "yingyongbao":
                // Here and in "google_play", app-scheme links targeted at the store package come
                // first and the https link, built with mask 6, comes last.
                return s21.n0(new ItemData[]{HashUtils.prefixedLink("tmast://appdetails?pname=", appPackage, this, "com.tencent.android.qqdownloader", 4),
                        HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.tencent.android.qqdownloader", 4),
                        HashUtils.prefixedLink("https://a.app.qq.com/o/simple.jsp?pkgname=", appPackage, this, null, 6)});
            case "google_play":
                return s21.n0(new ItemData[]{HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.android.vending", 4),
                        HashUtils.prefixedLink("https://play.google.com/store/apps/details?id=", appPackage, this, null, 6)});
            case "oppo": {
                // heytapComment and oppoComment are the same URI, so the two comment entries
                // differ only in package; the detail links after them pair each scheme with
                // com.heytap.market and then com.oppo.market.
                String heytapComment = HashUtils.concat("oaps://mk/developer/comment?pkg=", appPackage);
                ItemData heytapCommentLink = new ItemData(heytapComment, "com.heytap.market", null, null, true, true, false, 76);
                String oppoComment = HashUtils.concat("oaps://mk/developer/comment?pkg=", appPackage);
                return s21.n0(new ItemData[]{heytapCommentLink, new ItemData(oppoComment, "com.oppo.market", null, null, true, true, false, 76),
                        HashUtils.prefixedLink("oaps://mk/dt?pkg=", appPackage, this, "com.heytap.market", 4),
                        HashUtils.prefixedLink("oaps://mk/dt?pkg=", appPackage, this, "com.oppo.market", 4),
                        HashUtils.prefixedLink("oppomarket://ProductDetail?packagename=", appPackage, this, "com.heytap.market", 4),
                        HashUtils.prefixedLink("oppomarket://ProductDetail?packagename=", appPackage, this, "com.oppo.market", 4),
                        HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.heytap.market", 4),
                        HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.oppo.market", 4),
                        HashUtils.prefixedLink("oppomarket://details?id=", appPackage, this, "com.heytap.market", 4),
                        HashUtils.prefixedLink("oppomarket://details?id=", appPackage, this, "com.oppo.market", 4)});
            }
            case "vivo":
                // Four comment links cover both store packages under the vivomarket and market
                // schemes with th_name=need_comment, followed by four plain detail links with the
                // same combinations.
                return s21.n0(new ItemData[]{createCommentLink("vivomarket://details?id=" + appPackage + "&th_name=need_comment", "com.bbk.appstore"),
                        createCommentLink("market://details?id=" + appPackage + "&th_name=need_comment", "com.bbk.appstore"),
                        createCommentLink("vivomarket://details?id=" + appPackage + "&th_name=need_comment", "com.vivo.appstore"),
                        createCommentLink("market://details?id=" + appPackage + "&th_name=need_comment", "com.vivo.appstore"),
                        HashUtils.prefixedLink("vivomarket://details?id=", appPackage, this, "com.bbk.appstore", 4),
                        HashUtils.prefixedLink("vivomarket://details?id=", appPackage, this, "com.vivo.appstore", 4),
                        HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.bbk.appstore", 4),
                        HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.vivo.appstore", 4)});
            case "baidu":
                // Returns a single market URI entry with no package, since null is passed and mask
                // 6 clears it as well.
                return s21.m0(createLinkWithDefault(this, "market://details?id=" + appPackage, null, 6));
            case "honor":
                // Two comment links precede three detail links, all on com.hihonor.appmarket.
                return s21.n0(new ItemData[]{createCommentLink("market://comment?id=" + appPackage, "com.hihonor.appmarket"),
                        createCommentLink("honormarket://comment?id=" + appPackage, "com.hihonor.appmarket"),
                        HashUtils.prefixedLink("honormarket://details?id=", appPackage, this, "com.hihonor.appmarket", 4),
                        HashUtils.prefixedLink("market://details?id=", appPackage, this, "com.hihonor.appmarket", 4),
                        HashUtils.prefixedLink("appmarket://details?id=", appPackage, this, "com.hihonor.appmarket", 4)});
            default:
                break;
        }
        return cg0.a;
    }
}
