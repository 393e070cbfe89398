/*
 * Action for a wardrobe item with three exclusive paths. forceRefresh refreshes the item;
 * otherwise claimReward may start a reward claim coroutine; otherwise the orders screen opens for
 * the item's product. forceRefresh takes priority over claimReward. The claim path shares
 * claimInProgress and claimJob with the activity, so a second claim cannot start while one is
 * flagged as running.
 */
package app.pelsaren;

import android.content.Intent;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

public final class WardrobeClaimAction extends BaseLambda implements Finishable {
    public final boolean $forceRefresh;
    public final WardrobeActivity activity;
    public final WardrobeItem $item;
    public final boolean $claimReward;

    public WardrobeClaimAction(boolean forceRefresh, WardrobeActivity wardrobeActivity, WardrobeItem wardrobeItem, boolean claimReward) {
        super(0);
        this.$forceRefresh = forceRefresh;
        this.activity = wardrobeActivity;
        this.$item = wardrobeItem;
        this.$claimReward = claimReward;
    }

    @Override
    public final Object invoke() {
        WardrobeActivity wardrobeActivity = this.activity;
        boolean forceRefresh = this.$forceRefresh;
        WardrobeItem wardrobeItem = this.$item;
        if (forceRefresh) {
            WardrobeActivity.refreshItem(wardrobeActivity, wardrobeItem);
        } else if (this.$claimReward) {
            int flag = WardrobeActivity.DEFAULT_FLAG;
            RewardReference rewardReferenceFindReward = wardrobeActivity.findReward(wardrobeItem);
            if (rewardReferenceFindReward != null) {
                Object claimResult;
                try {
                    // A thrown exception is turned into a failure value, which becomes a null
                    // session below, so the claim is skipped instead of crashing.
                    claimResult = wardrobeActivity.getClaimService().loadSession(true);
                } catch (Throwable th) {
                    claimResult = CoreFunctions.createFailure(th);
                }
                Session session = (Session) (claimResult instanceof Failure2 ? null : claimResult);
                // A claim needs a session, no claim already in progress, and an eligible reward.
                // Any unmet condition makes the action do nothing.
                if (session != null && !wardrobeActivity.claimInProgress && rewardReferenceFindReward.eligible) {
                    AnalyticsTracker.logEvent(wardrobeActivity, "wardrobe_reward_claim", wardrobeItem.id, null, "requested", null, null, null, 232);
                    // The flag is set before updateButtons, so the buttons show the busy state
                    // before the coroutine starts.
                    wardrobeActivity.claimInProgress = true;
                    wardrobeActivity.updateButtons();
                    // The job runs in the activity's lifecycle scope, which cancels it when the
                    // activity is destroyed; it is kept in claimJob.
                    wardrobeActivity.claimJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(wardrobeActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> WardrobeClaimCoroutineKt.claimSelectedReward(wardrobeActivity, session, rewardReferenceFindReward, wardrobeItem, continuation));
                }
            }
        } else {
            WardrobeProduct wardrobeProduct = wardrobeItem.product;
            // Items with no product do nothing on this path.
            if (wardrobeProduct != null) {
                WardrobeActivity.logEvent(wardrobeActivity, PaymentStage.BUY_CLICK, wardrobeItem, 4);
                int noFlags = WardrobeOrdersActivity.NO_FLAGS;
                // commerce_flow carries the activity's current flow value to the orders screen.
                Intent intentPutExtra = PelsaRenUtils.createOrdersIntent(wardrobeActivity, wardrobeProduct.id).putExtra("commerce_flow", wardrobeActivity.commerceFlow);
                wardrobeActivity.startActivity(intentPutExtra);
            }
        }
        return Placeholder2.INSTANCE;
    }
}
