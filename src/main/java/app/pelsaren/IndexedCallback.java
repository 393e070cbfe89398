package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

/**
 * One-argument callback of the order footer (WardrobeFooterBuilder). Kind 15 receives the
 * agreement box's checked state: it records the agreement on the page and reports the change for
 * the product.
 */
public final class IndexedCallback implements SingleArgCallback {
    public final WardrobeOrdersActivity activity;
    public final int kind;
    public final WardrobeProduct product;

    public IndexedCallback(WardrobeOrdersActivity activity, int kind, WardrobeProduct product) {
        this.activity = activity;
        this.kind = kind;
        this.product = product;
    }

    @Override
    public Object invoke(Object checked) {
        boolean accepted = ((Boolean) checked).booleanValue();
        this.activity.agreementAccepted = accepted;
        WardrobeOrdersActivity.reportOrderEvent(this.activity, PaymentStage.AGREEMENT_CHANGE, this.product,
                accepted ? "accepted" : "unchecked", null, null, 56);
        return kotlin.Unit.INSTANCE;
    }
}
