/*
 * Click and button handler for the wardrobe screen, where one class serves two roles chosen by the
 * constructor. The activity form is used by onClick and the sheet-and-outfit form by invoke. Each
 * constructor sets the other form's fields to null, so onClick needs the first constructor and
 * invoke the second.
 */
package app.pelsaren;

import android.content.Intent;
import android.view.View;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;

/**
 * Action 0 opens the wallet, 1 membership, 2 goes back and 4 switches to store mode. Action 3 and
 * any other value call performAction.
 * Built with a dress sheet and an outfit it is that sheet's button action instead (invoke): 0 and
 * 3 open the outfit's detail, 1 wears it, 2 opens its try-on preview.
 */
public final class WardrobeClickListener implements View.OnClickListener, ButtonClickHandler {

    public final int action;
    public final WardrobeActivity activity;
    public final DressController sheet;
    public final DressItem outfit;

    public WardrobeClickListener(WardrobeActivity wardrobeActivity, int i2) {
        this.action = i2;
        this.activity = wardrobeActivity;
        this.sheet = null;
        this.outfit = null;
    }

    public WardrobeClickListener(DressController sheet, DressItem outfit, int action) {
        this.action = action;
        this.activity = null;
        this.sheet = sheet;
        this.outfit = outfit;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 1:
                this.sheet.applyOutfit(this.outfit);
                break;
            case 2:
                // The preview activity receives the outfit id and a false preview-ended flag as
                // extras.
                this.sheet.activity.startActivity(new Intent(this.sheet.activity, OutfitTryonPreviewActivity.class)
                        .putExtra("outfit_preview_id", this.outfit.id)
                        .putExtra("preview_ended_call", false));
                break;
            default:
                // Every action other than 1 and 2, not only 0 and 3, opens the detail.
                this.sheet.openOutfitDetail(this.outfit);
                break;
        }
        return Placeholder2.INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.action) {
            // 打开暖豆钱包
            case 0:
                int walletMarker = WardrobeActivity.classMarker;
                // Each case checks the activity for null first, so onClick on a sheet-built
                // listener throws here.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                WardrobeActivity wardrobeActivity = this.activity;
                Intent walletIntent = new Intent(wardrobeActivity, (Class<?>) WarmBeanWalletActivity.class);
                wardrobeActivity.startActivity(walletIntent);
                return;
            // 已登录的非游客直接进入会员页，否则先登录，登录后再打开会员页
            case 1:
                int membershipMarker = WardrobeActivity.classMarker;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (!PelsaRenCore.hasValidSession(this.activity) || PelsaRenCore.isGuest(this.activity)) {
                    ActivityNavigator activityNavigator = LoginActivity.EMPTY_INT_RANGE;
                    intent = ActivityNavigator.createIntent(this.activity, null, false, "wardrobe_vip", false, 46);
                    // The flag is added on top of the intent that createIntent builds.
                    intent.putExtra("open_membership_after_login", true);
                    Intrinsics.checkNotNull(intent);
                } else {
                    intent = new Intent(this.activity, (Class<?>) MembershipActivity.class);
                }
                WardrobeActivity wardrobeActivity2 = this.activity;
                wardrobeActivity2.startActivity(intent);
                return;
            // 返回
            case 2:
                int backMarker = WardrobeActivity.classMarker;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            // Case 3 and the default case behave the same, both running performAction.
            case 3:
                int actionMarker = WardrobeActivity.classMarker;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.performAction();
                return;
            // 切换到商店模式
            case 4:
                int storeMarker = WardrobeActivity.classMarker;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                WardrobeMode wardrobeMode = WardrobeMode.STORE;
                // modeFlag is cleared together with the mode change, and renderMode runs last so
                // it sees both new values.
                this.activity.modeFlag = false;
                this.activity.mode = wardrobeMode;
                this.activity.renderMode();
                return;

            default:
                int defaultMarker = WardrobeActivity.classMarker;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.performAction();
                return;
        }
    }
}
