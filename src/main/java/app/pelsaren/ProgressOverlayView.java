/*
 * Full-size overlay that dims what lies beneath and shows a two-line label above a thin horizontal
 * progress bar at the bottom. bind shows or hides it from a WardrobeDownloadHint. bind also
 * switches the bar between determinate and indeterminate mode depending on whether a percent is
 * known. Text, accent color and dp sizes come from a ShopViewFactory created for this view.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressOverlayView extends FrameLayout {
    public final TextView messageView;
    public final ProgressBar progressBar;

    public ProgressOverlayView(Context context) {
        super(context);
        KotlinHelpers.checkParameterNotNull(context, "context");
        ShopViewFactory shopViewFactory = new ShopViewFactory(context);
        TextView labelView = shopViewFactory.createLabel(9.0f, -1, "", true);
        // 17 is Gravity.CENTER, so the message is centered, and text longer than two lines is cut
        // off.
        labelView.setGravity(17);
        labelView.setMaxLines(2);
        this.messageView = labelView;
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The range is 0 to 100 because bind passes the percent straight through as the progress
        // value.
        progressBar.setMax(100);
        int accentColor = shopViewFactory.accentColor;
        progressBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(accentColor));
        this.progressBar = progressBar;
        // -1728053248 is 0x99000000, black at about 60 percent opacity, which dims the content
        // under the overlay.
        setBackgroundColor(-1728053248);
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 1 is vertical and gravity 80 is Gravity.BOTTOM, so label and bar stack at
        // the bottom edge.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(80);
        linearLayout.setPadding(shopViewFactory.dp(4), shopViewFactory.dp(4), shopViewFactory.dp(4), shopViewFactory.dp(6));
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the label spans the full width and only as
        // much height as its text needs.
        linearLayout.addView(this.messageView, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, shopViewFactory.dp(6));
        layoutParams.topMargin = shopViewFactory.dp(4);
        linearLayout.addView(this.progressBar, layoutParams);
        addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so accessibility services see the view and the
        // content description set in bind.
        setImportantForAccessibility(1);
    }

    public final void bind(WardrobeDownloadHint wardrobeDownloadHint) {
        // 8 is GONE and 0 is VISIBLE. A null hint hides the overlay and leaves the previous text
        // and progress in place.
        setVisibility(wardrobeDownloadHint == null ? 8 : 0);
        if (wardrobeDownloadHint == null) {
            return;
        }
        String label = wardrobeDownloadHint.label;
        this.messageView.setText(label);
        setContentDescription(label);
        ProgressBar progressBar = this.progressBar;
        Number percent = wardrobeDownloadHint.percent;
        // A null percent marks unknown progress and shows an indeterminate bar. Otherwise the
        // value is truncated to int, so 42.7 shows as 42.
        progressBar.setIndeterminate(percent == null);
        if (percent != null) {
            progressBar.setProgress(percent.intValue());
        }
    }
}
