/*
 * No-argument action for the vitality detail screen. Variant 0 reloads the content, variant 1
 * closes the activity and any other value builds a shop view factory. Only that last case returns
 * something other than the unit instance.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;

public final class VitalityDetailAction extends LambdaBase implements Finishable {
    public final int variant;
    public final VitalityDetailActivity activity;

    public VitalityDetailAction(VitalityDetailActivity vitalityDetailActivity, int i) {
        super(0);
        this.variant = i;
        this.activity = vitalityDetailActivity;
    }

    @Override
    public final Object invoke() {
        Placeholder2 unit = Placeholder2.INSTANCE;
        VitalityDetailActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                // The inner switch tests the same variant again. With outer case 0 only inner case
                // 0 can run, and with outer case 1 the inner default runs.
                switch (this.variant) {
                    case 0:
                        int flag = VitalityDetailActivity.DEFAULT_FLAG;
                        activity.reloadContent();
                        return unit;
                    default:
                        activity.finish();
                        return unit;
                }
            case 1:
                switch (this.variant) {
                    case 0:
                        int flag2 = VitalityDetailActivity.DEFAULT_FLAG;
                        activity.reloadContent();
                        return unit;
                    default:
                        activity.finish();
                        return unit;
                }
            default:
                // This returns a new factory for the activity rather than the unit value that the
                // other branches return.
                return new ShopViewFactory(activity);
        }
    }
}
