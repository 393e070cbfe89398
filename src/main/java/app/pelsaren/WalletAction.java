package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;

/**
 * One class serves several actions of WarmBeanWalletActivity, and kind chooses the behaviour: 0
 * creates the CommerceApi (the wallet source, from the application context), 2 is the toolbar back
 * button, and any other kind reloads the wallet (the retry buttons).
 */
public final class WalletAction extends LambdaBase implements ButtonClickHandler {
    public final WarmBeanWalletActivity activity;
    public final int kind;

    public WalletAction(WarmBeanWalletActivity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Context applicationContext = this.activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return new CommerceApi(applicationContext);
            }
            case 2:
                this.activity.finish();
                return Placeholder2.INSTANCE;
            default:
                this.activity.refreshWallet();
                return Placeholder2.INSTANCE;
        }
    }
}
