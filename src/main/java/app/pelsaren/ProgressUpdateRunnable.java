/*
 * Posted once per progress report, it moves the download sheet's indicator and percent label. It
 * acts only while the activity is alive and the same sheet is still the controller's shown
 * progress dialog.
 */
package app.pelsaren;

import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.R;

/**
 * Shows the update download's progress (percent) on the progress sheet, while the sheet is still
 * the controller's showing progress dialog and the activity is alive.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final AppUpdateController controller;
    public final BottomSheetDialog dialog;
    public final int percent;
    public final LinearProgressIndicator indicator;
    public final TextView label;

    public ProgressUpdateRunnable(AppUpdateController controller, BottomSheetDialog dialog, int percent, LinearProgressIndicator indicator, TextView label) {
        this.controller = controller;
        this.dialog = dialog;
        this.percent = percent;
        this.indicator = indicator;
        this.label = label;
    }

    @Override
    public void run() {
        // A report that arrives after the sheet was dismissed or replaced is dropped, so a stale
        // runnable never writes to a newer sheet.
        if (!controller.isActivityAlive() || controller.progressDialog != dialog || !dialog.isShowing()) {
            return;
        }
        // Out-of-range reports are pinned, so 130 becomes 100 and -5 becomes 0, and the same value
        // goes to both the bar and the label.
        int clamped = Math.max(0, Math.min(100, percent));
        indicator.setProgressCompat(clamped, true);
        label.setText(label.getContext().getString(R.string.app_update_download_percent, clamped));
    }
}
