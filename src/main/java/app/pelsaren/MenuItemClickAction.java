/*
 * Menu click listener shared by three activities. actionId picks both the behaviour and the
 * activity type the held activity is cast to. Every branch returns true, so the click counts as
 * handled.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.lorlenix.pelsaren.ui.AppFontActivity;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

public final class MenuItemClickAction implements MenuItem.OnMenuItemClickListener {
    public final int actionId;
    public final AppFontActivity activity;

    public MenuItemClickAction(AppFontActivity appFontActivity, int actionId) {
        this.actionId = actionId;
        this.activity = appFontActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The id must match the activity passed in, or the cast in its branch throws
        // ClassCastException. Any id other than 0 and 1 assumes a ReferralPageActivity.
        switch (this.actionId) {
            case 0: {
                LegalWebActivity legalWebActivity = (LegalWebActivity) this.activity;
                Intrinsics.checkNotNullParameter(legalWebActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // The purchase version plus .html goes to the result launcher; for example, "v2"
                // becomes "v2.html".
                String fileName = legalWebActivity.getPurchaseVersion().concat(".html");
                legalWebActivity.resultLauncher.launch(fileName);
                return true;
            }
            case 1: {
                Context membershipActivity = (MembershipActivity) this.activity;
                Intrinsics.checkNotNullParameter(membershipActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // Opens WardrobeOrdersActivity on top of the membership screen.
                membershipActivity.startActivity(new Intent(membershipActivity, WardrobeOrdersActivity.class));
                return true;
            }
            default: {
                ReferralPageActivity referralPageActivity = (ReferralPageActivity) this.activity;
                Intrinsics.checkNotNullParameter(referralPageActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                ReferralSession currentReferral = referralPageActivity.getCurrentReferral();
                // With no current referral the click does nothing but still returns true.
                if (currentReferral != null) {
                    referralPageActivity.loadRecords(currentReferral);
                }
                return true;
            }
        }
    }
}
