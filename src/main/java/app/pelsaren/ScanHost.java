package app.pelsaren;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorlenix.pelsaren.R;

/**
 * Runs one barcode scan for an activity: the scanner view, the beep, and closing the activity
 * once the camera has shut down.
 */
public final class ScanHost {
    public final Activity activity;
    public final DecoratedBarcodeView scannerView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BeepPlayer beepPlayer;
    /** Set once close() was asked for while the camera was still open. */
    public boolean finishOnStop;
    /** Whether the result intent carries the scanned frame as a saved image. */
    public boolean returnImage;

    public ScanHost(Activity activity, DecoratedBarcodeView scannerView) {
        this.activity = activity;
        this.scannerView = scannerView;
        this.beepPlayer = new BeepPlayer(activity);
    }

    /** Finishes the activity now if the camera is closed, otherwise once it has closed. */
    public final void close() {
        if (scannerView.getBarcodeView().isCameraClosed()) {
            activity.finish();
        } else {
            finishOnStop = true;
        }
        scannerView.pause();
    }

    /** Finishes the activity now. */
    public final void finish() {
        activity.finish();
    }

    /** Shows message in a dialog whose OK (or cancel) finishes the activity. */
    public final void showError(String message) {
        if (activity.isFinishing() || activity.isDestroyed() || finishOnStop) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.zxing_app_name));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.zxing_button_ok, (dialog, which) -> activity.finish());
        builder.setOnCancelListener(dialog -> activity.finish());
        builder.show();
    }
}
