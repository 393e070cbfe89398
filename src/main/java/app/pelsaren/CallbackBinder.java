package app.pelsaren;

import android.app.Activity;
import android.content.Context;

/**
 * The buy button of the try-on expiry dialog (kind 4): logs "buy" and opens the wardrobe on the
 * expired item's detail page.
 */
public final class CallbackBinder implements Runnable {
    public final WardrobePromoManager manager;
    public final Context context;
    public final String key;
    public final Activity activity;
    public final ExpiredTryon tryon;
    public final int kind;

    public CallbackBinder(WardrobePromoManager manager, Context context, String key, Activity activity, ExpiredTryon tryon, int kind) {
        this.manager = manager;
        this.context = context;
        this.key = key;
        this.activity = activity;
        this.tryon = tryon;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WardrobePromoManager.logExpiryEvent(this.manager, this.context, this.key, this.tryon, "buy");
        this.activity.startActivity(gm.ClientConfigurator.buildWardrobeDetailIntent(this.activity, this.tryon.displayId));
    }
}
