/*
 * Serves several ReferralPageActivity callbacks from one lambda class, chosen by index. invoke
 * returns values for indexes 0, 2, 3 and 7 and up, and runs performAction for 1, 4, 5 and 6.
 * performAction opens the rules page for 1, closes the screen for 4, reloads for 5, and otherwise
 * flips showAllCards and redraws.
 */
package app.pelsaren;

import kotlin.jvm.functions.Function0;
import android.content.Context;

import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity;

public final class ReferralPageLambda extends Lambda implements Function0<Object> {

    /**
     * Picks the branch in both invoke and performAction; it is fixed when the lambda is built.
     */
    public final int index;

    public final ReferralPageActivity activity;

    public ReferralPageLambda(ReferralPageActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    public final void performAction() {
        switch (index) {
            case 1:
                activity.getClass();
                int initialValue = LegalWebActivity.INITIAL_VALUE;
                ActivityNavigator.openWebPage(activity, "https://www.gameapp.example/invite/rules.html", "活动规则");
                return;

            case 4:
                activity.finish();
                return;

            case 5:
                activity.refresh(null);
                return;

            // Only index 6 reaches this through invoke, since indexes 0, 2 and 3 never call
            // performAction.
            default:
                // Toggling and then re-rendering makes every call switch the card list between the
                // full and the reduced view.
                activity.showAllCards = !activity.showAllCards;
                activity.renderContent();
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0:
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Built from the application context rather than the activity, so the repository
                // does not keep the activity alive.
                return new RewardRepository(applicationContext);

            case 1:
                performAction();
                return unit;

            case 2:
                return ActivityUtilsKt.defaultChannel(activity);

            case 3:
                // Returns the activity's channel, or "xiaonuan" when it has none.
                return ActivityUtilsKt.channelOrDefault(activity, "xiaonuan");

            case 4:
                performAction();
                return unit;

            case 5:
                performAction();
                return unit;

            case 6:
                performAction();
                return unit;

            default:
                // Any index from 7 up builds a new ReferralViewFactory on each call.
                return new ReferralViewFactory(activity);
        }
    }
}
