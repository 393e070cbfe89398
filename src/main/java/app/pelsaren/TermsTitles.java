package app.pelsaren;

/**
 * The titles of the purchase terms linked in the order footer (WardrobeFooterBuilder): the title of
 * the agreement the app bundles for that version (ActivityUtilsKt.getPurchaseTitle), or the
 * generic "购买协议".
 */
public final class TermsTitles {
    private TermsTitles() {
    }

    public static String titleOf(String version) {
        return ActivityUtilsKt.getPurchaseTitle(version);
    }
}
