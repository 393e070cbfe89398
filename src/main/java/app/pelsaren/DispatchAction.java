package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

/**
 * Click action of an order footer button that carries a product. Kind 25 ("去使用", the owned
 * product's use button): selects the owned product on the page and renders it again.
 */
public final class DispatchAction extends LambdaBase implements Finishable {
    public final WardrobeOrdersActivity activity;
    public final int kind;
    public final WardrobeProduct product;

    public DispatchAction(WardrobeOrdersActivity activity, int kind, WardrobeProduct product) {
        super(0);
        this.activity = activity;
        this.kind = kind;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        WardrobeOrdersActivity.selectOwnedItem(this.activity, this.product.id);
        this.activity.render();
        return Placeholder2.INSTANCE;
    }
}
