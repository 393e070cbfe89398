/*
 * A centred vertical loading indicator built in code: an indeterminate spinner above a
 * page-loading text label, with only the one-argument constructor adding these children.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

public final class PageLoadingView extends LinearLayout {
    public PageLoadingView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setOrientation(1);
        setGravity(17);
        // This is a polite live region, so screen readers announce the label, while the spinner
        // below is hidden from accessibility.
        setAccessibilityLiveRegion(1);
        ProgressBar view = new ProgressBar(context);
        view.setIndeterminate(true);
        view.setImportantForAccessibility(2);
        view.setIndeterminateTintList(ColorStateList.valueOf(-1019765));
        float size = 48;
        // Both sides are 48 times the display density before dpToPx, e.g. 96 at density 2.0, so
        // the spinner stays square.
        addView(view, ActivityUtilsKt.dpToPx(getResources().getDisplayMetrics().density * size), ActivityUtilsKt.dpToPx(size * getResources().getDisplayMetrics().density));
        TextView view2 = new TextView(context);
        view2.setText((int) R.string.page_loading_in_progress);
        view2.setTextSize(15.0f);
        view2.setTextColor(-7897470);
        view2.setIncludeFontPadding(false);
        view2.setGravity(17);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // The gap between spinner and label is 14 scaled by density in the same way.
        params.topMargin = ActivityUtilsKt.dpToPx(14 * getResources().getDisplayMetrics().density);
        addView(view2, params);
    }

    public PageLoadingView(Context context, int variant) {
        super(context);
    }
}
