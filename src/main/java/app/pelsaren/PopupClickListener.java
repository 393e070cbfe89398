/*
 * Click handler for a promo popup Dialog: kind 0 handles the main action and any other kind
 * handles closing. Both paths pass the PromoContent to WardrobePromoManager.showAnnouncement with
 * a click or close label, then dismiss the dialog before doing anything else. The main action then
 * opens one destination, checked in order. A set characterId opens the character page; otherwise a
 * set productId opens the wardrobe store; otherwise membership opens, going through login first
 * when there is no valid session or the user is a guest.
 */
package app.pelsaren;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.character.CharacterDetailActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final WardrobePromoManager manager;
    public final FragmentActivity activity;
    public final PromoContent content;
    public final Dialog popup;

    public PopupClickListener(WardrobePromoManager wardrobePromoManager, FragmentActivity fragmentActivity, PromoContent promoContent, Dialog dialog, int i) {
        this.kind = i;
        this.manager = wardrobePromoManager;
        this.activity = fragmentActivity;
        this.content = promoContent;
        this.popup = dialog;
    }

    public final void onClick(View view) {
        Intent intent;
        int i = this.kind;
        Dialog dialog = this.popup;
        PromoContent promoContent = this.content;
        // The FragmentActivity also serves as the Context for building intents and calling
        // startActivity.
        Context context = this.activity;
        WardrobePromoManager wardrobePromoManager = this.manager;
        switch (i) {
            case 0:
                d10.o(wardrobePromoManager, "this$0");
                d10.o(context, "$activity");
                d10.o(promoContent, "$c");
                d10.o(dialog, "$popup");
                WardrobePromoManager.showAnnouncement(context, promoContent, "click");
                dialog.dismiss();
                String str = promoContent.characterId;
                // characterId takes precedence, so a promo with both a character and a product
                // opens the character page.
                if (str != null) {
                    int i2 = CharacterDetailActivity.DEFAULT_FLAG;
                    context.startActivity(ActivityNavigator.buildUrlIntent(context, str));
                    return;
                } else if (promoContent.productId != null) {
                    int i3 = WardrobeActivity.DEFAULT_FLAG;
                    context.startActivity(AppHelper.buildWardrobeStoreIntent(context));
                    return;
                } else {
                    if (!PelsaRenCore.hasValidSession(context) || PelsaRenCore.isGuest(context)) {
                        ActivityNavigator navigator = LoginActivity.NAVIGATOR;
                        // The login intent carries the label home_vip_campaign and the extra
                        // open_membership_after_login set to true.
                        intent = ActivityNavigator.buildLoginIntent(context, null, false, "home_vip_campaign", false, 46).putExtra("open_membership_after_login", true);
                        d10.l(intent);
                    } else {
                        intent = new Intent(context, MembershipActivity.class);
                    }
                    context.startActivity(intent);
                    return;
                }
            default:
                d10.o(wardrobePromoManager, "this$0");
                d10.o(context, "$activity");
                d10.o(promoContent, "$c");
                d10.o(dialog, "$popup");
                // Closing records the close label and dismisses the popup without navigating
                // anywhere.
                WardrobePromoManager.showAnnouncement(context, promoContent, "close");
                dialog.dismiss();
                return;
        }
    }
}
