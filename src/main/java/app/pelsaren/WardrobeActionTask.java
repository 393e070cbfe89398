/*
 * A no-argument callback bound to a wardrobe activity and an item, whose kind picks one of four
 * actions. The actions are: open the item's detail, launch the try-on screen, start a referral
 * trial, or pass the item to handleItem. invoke runs runAction for every kind and returns the unit
 * placeholder. The try-on path decides whether a product to buy goes into the intent, while the
 * trial path checks a series of activity-state guards and returns silently when any of them fails.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

import java.util.Set;

public final class WardrobeActionTask extends LambdaBase implements Finishable {
    /**
     * 0 opens the detail, 1 opens try-on, 2 starts a trial, and any other value calls handleItem
     * with false.
     */
    public final int kind;
    public final WardrobeActivity activity;
    public final DressItem item;

    public WardrobeActionTask(WardrobeActivity activity, DressItem item, int i) {
        super(0);
        this.kind = i;
        this.activity = activity;
        this.item = item;
    }

    public final void runAction() {
        switch (this.kind) {
            case 0:
                WardrobeActivity.attemptOpenDetail(this.activity, this.item);
                return;
            case 1:
                this.activity.trackEvent(PaymentStage.PREVIEW_CLICK, this.item, "tryon");
                WardrobeActivity hostActivity = this.activity;
                String str2 = this.item.id;
                // Reads the session state at the moment of the tap and passes it into the try-on
                // intent.
                boolean mainUiInitialized = OverlayController.isSessionActive();
                DressItem item = this.item;
                // A product is passed to try-on only when the item has one, is not locked, is not
                // owned, the activity is not loading, and no matching reward is unlocked;
                // otherwise null is passed.
                WardrobeProduct wardrobeProduct = item.product;
                if (wardrobeProduct != null) {
                    WardrobeActivity wardrobeActivity = this.activity;
                    if (wardrobeActivity.isItemLocked(item)) {
                        wardrobeProduct = null;
                    } else {
                        boolean owned = false;
                        // Ownership is checked only when the character is unlocked. A missing
                        // unlockState or ownedIds counts as an empty set, so owned stays false.
                        if (wardrobeActivity.characterUnlocked) {
                            CheckoutResult unlockState = wardrobeActivity.unlockState;
                            Set ownedIds = unlockState != null ? unlockState.ownedIds : null;
                            Set set = ownedIds == null ? EmptySets.INSTANCE : ownedIds;
                            WardrobeProduct current = item.product;
                            owned = CollectionUtils3.containsId(set, current != null ? current.id : null);
                        }
                        if (owned || wardrobeActivity.isLoading()) {
                            wardrobeProduct = null;
                        } else {
                            RewardReference reward = wardrobeActivity.findReward(item);
                            if (reward != null && reward.unlocked) {
                                wardrobeProduct = null;
                            }
                        }
                    }
                } else {
                    wardrobeProduct = null;
                }
                hostActivity.startActivity(PelsaRenUtils.createTryonIntent(hostActivity, str2, mainUiInitialized, wardrobeProduct, this.activity.unlockState, this.activity.characterKey));
                return;
            case 2:
                WardrobeActivity wardrobeActivity2 = this.activity;
                // Ignores the tap while a purchase, trial start or refresh is underway, or when
                // trials are disabled.
                if (wardrobeActivity2.purchasing || wardrobeActivity2.trialStarting || wardrobeActivity2.refreshing || !wardrobeActivity2.trialEnabled) {
                    return;
                }
                ReferralStoreRequest referralStoreRequest = wardrobeActivity2.referralRequest;
                if (referralStoreRequest == null) {
                    return;
                }
                ReferralSession referralSession = wardrobeActivity2.activeSession;
                if (referralSession == null) {
                    return;
                }
                ReferralReward referralReward = wardrobeActivity2.rewardEntry;
                // The reward must be in state "AVAILABLE" and have no trial attached yet.
                if (referralReward == null || !CoreUtils.areEqual(referralReward.state, "AVAILABLE") || referralReward.trial != null) {
                    return;
                }
                ReferralOutfit outfitEntryFindOutfit = wardrobeActivity2.findOutfit(this.item);
                // The outfit found for this item must exist and be marked eligible.
                if (outfitEntryFindOutfit == null || !outfitEntryFindOutfit.eligible) {
                    return;
                }
                // During an active call, only a status message is set and the UI refreshed; no
                // trial starts.
                if (CallStatus.isCallActive()) {
                    wardrobeActivity2.statusMessage = "请在通话结束后启用体验";
                    wardrobeActivity2.refreshUi();
                    return;
                } else {
                    // Increments the counter before launch, so each launch passes a distinct value
                    // into the job.
                    long trialCounter = ++wardrobeActivity2.trialCounter;
                    // Set before launching, so the guard above rejects further taps for as long as
                    // it stays true.
                    wardrobeActivity2.trialStarting = true;
                    wardrobeActivity2.trialStatusText = "正在准备资源，暂不消耗体验券…";
                    wardrobeActivity2.refreshUi();
                    // Runs the job in the activity's lifecycle scope, so it is cancelled when that
                    // lifecycle is destroyed; the Job is kept in trialJob.
                    wardrobeActivity2.trialJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(wardrobeActivity2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new WardrobeTrialJob(wardrobeActivity2, referralSession, referralStoreRequest, outfitEntryFindOutfit, trialCounter, referralReward).run(continuation));
                    return;
                }
            default:
                this.activity.handleItem(this.item, false);
                return;
        }
    }

    @Override
    public final Object invoke() {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        switch (this.kind) {
            case 0:
                runAction();
                return placeholder2;
            case 1:
                runAction();
                return placeholder2;
            case 2:
                runAction();
                return placeholder2;
            default:
                runAction();
                return placeholder2;
        }
    }
}
