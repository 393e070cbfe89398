/*
 * Bundles several deferred activity tasks into one callable object. The constructor used fixes the
 * kind, and b() dispatches on it: it finishes or builds for the detail page directly, and hands
 * the main and orders screens to execute(). The activity reference and refresh flag are set once
 * and read only when b() runs.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.databinding.ActivityMainBinding;
import com.lorlenix.pelsaren.push.PushBootstrap;
import com.lorlenix.pelsaren.ui.AppFontActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

/**
 * Kind 0 runs MainActivity start-up work, kind 1 refreshes WardrobeOrdersActivity; for
 * VitalityDetailActivity, kind 2 (its action 1) leaves the page and kind 3 (its action 2) builds
 * its view factory. The constructor fixes the kind.
 */
public final class ActivityAction extends r41 implements xq0 {
    public final int kind;
    public final AppFontActivity activity;
    public final boolean refresh;

    public ActivityAction(MainActivity mainActivity, boolean z) {
        super(0);
        this.kind = 0;
        this.activity = mainActivity;
        this.refresh = z;
    }

    public ActivityAction(WardrobeOrdersActivity ordersActivity, boolean z) {
        super(0);
        this.kind = 1;
        this.refresh = z;
        this.activity = ordersActivity;
    }

    public ActivityAction(VitalityDetailActivity detailActivity, int action) {
        super(0);
        this.kind = action + 1;
        // Kinds 2 and 3 never read refresh, so it is fixed to false.
        this.refresh = false;
        this.activity = detailActivity;
    }

    /**
     * Kind 0 does the start-up work. The default branch serves kind 1 and casts the activity to
     * WardrobeOrdersActivity.
     */
    public final void execute() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.activity;
                // Splash-ad preparation and push start-up run before the binding check, so they
                // happen even when the layout binding is not yet set.
                XmSplashAdManager.INSTANCE.prepare(mainActivity, false);
                PushBootstrap.INSTANCE.startIfEligible(mainActivity);
                ActivityMainBinding binding = mainActivity.binding;
                if (binding != null) {
                    // Posting defers the rest of the start-up work (PostedTask kind 5, carrying
                    // the refresh flag) until the root view's message queue reaches it. With no
                    // binding it is skipped.
                    binding.getRoot().post(new PostedTask(5, mainActivity, this.refresh));
                    return;
                }
                return;
            }
            default: {
                AppFontActivity appFontActivity = this.activity;
                boolean z = this.refresh;
                WardrobeOrdersActivity ordersActivity = (WardrobeOrdersActivity) appFontActivity;
                // When refresh is true the orders reload; when false the manual query path runs
                // instead.
                if (z) {
                    ordersActivity.reload();
                    return;
                } else {
                    WardrobeOrdersActivity.requestManualQuery(ordersActivity);
                    return;
                }
            }
        }
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 2: {
                this.activity.finish();
                return tq2.a;
            }
            case 3: {
                return new ShopViewFactory(this.activity);
            }
            case 0: {
                execute();
                return tq2.a;
            }
            default: {
                execute();
                return tq2.a;
            }
        }
    }
}
