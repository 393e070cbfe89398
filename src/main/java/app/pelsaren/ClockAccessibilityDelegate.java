/*
 * Sets a spoken description on a clock face's hour or minute view, chosen by kind: 0 for hours,
 * any other value for minutes. The number is read from the shared ClockTimeModel each time node
 * info is built, so the description tracks the model's current values.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.lorlenix.pelsaren.R;

public final class ClockAccessibilityDelegate extends ActionLabelAccessibilityDelegate {
    public final int kind;
    public final ClockTimeModel model;

    public ClockAccessibilityDelegate(Context context, int labelResId, ClockTimeModel timeModel, int kind) {
        super(context, labelResId);
        this.kind = kind;
        this.model = timeModel;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                ClockTimeModel timeModel = this.model;
                String hour = String.valueOf(timeModel.hourForDisplay());
                Resources resources = view.getResources();
                int format = timeModel.format;
                // Format 1 selects the 24-hour suffix string; any other format selects the plain
                // hour suffix, both filled with the value from hourForDisplay.
                nodeInfo.setContentDescription(resources.getString(format == 1 ? R.string.material_hour_24h_suffix : R.string.material_hour_suffix, hour));
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                ClockTimeModel timeModel2 = this.model;
                // Minutes use the raw minute field.
                nodeInfo.setContentDescription(view.getResources().getString(R.string.material_minute_suffix, String.valueOf(timeModel2.minute)));
                return;
        }
    }
}
