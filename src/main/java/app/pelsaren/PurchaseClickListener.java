package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

/**
 * The membership page's open/renew button. When membership can be bought, it reports the buy click
 * and opens the checkout of the membership product (WardrobeOrdersActivity, in the page's commerce
 * flow); after a failed load it loads the membership data again instead.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final MembershipActivity activity;
    public final boolean canPurchase;
    public final WardrobeProduct product;

    public PurchaseClickListener(MembershipActivity activity, boolean canPurchase, WardrobeProduct product) {
        this.activity = activity;
        this.canPurchase = canPurchase;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        MembershipActivity page = this.activity;
        if (!this.canPurchase || this.product == null) {
            if (page.loadFailed) {
                page.loadMembership();
            }
            return;
        }
        PelsaRenCore.trackPrivacyConsentEvent(page, PaymentStage.BUY_CLICK, page.pageSessionId, "membership_center", this.product, null, null, null, null, false, null, null, null, null, null, null, 65520);
        page.startActivity(PelsaRenUtils.INSTANCE.createOrdersIntent(page, this.product.id).putExtra("commerce_flow", page.pageSessionId));
    }
}
