/*
 * A one-argument function whose behaviour is chosen by kind. TITLED turns a referral outfit into
 * its title followed by its error message. Every other kind wraps the first value of an entry pair
 * in title brackets.
 */
package app.pelsaren;

public final class FormatFunction extends Lambda implements SingleArgCallback {
    public static final FormatFunction TITLED = new FormatFunction(0);
    public static final FormatFunction BOOK_TITLE = new FormatFunction(1);

    public final int kind;

    public FormatFunction(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                ReferralOutfit item = (ReferralOutfit) p1;
                Intrinsics.checkNotNullParameter(item, "it");
                String reason = PelsaRenCore.referralErrorMessage(item.reason);
                // The two parts are joined with a full-width colon, so title A with reason message
                // M gives A：M.
                return item.title + "：" + reason;
            }
            // This branch covers BOOK_TITLE and any kind other than 0.
            default: {
                EntryPair pair = (EntryPair) p1;
                Intrinsics.checkNotNullParameter(pair, "it");
                return "《" + pair.first + "》";
            }
        }
    }
}
