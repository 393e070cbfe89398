/*
 * Routes the two activity results of a PcPairActivity by the constructor's kind. Kind 0 receives a
 * Boolean permission answer and either launches the scan screen through the activity's
 * qrScanLauncher or shows a denial toast. Any other kind receives an ActivityResult from that
 * scan. Only an OK result carrying a non-blank scan_result extra marks the activity as bound and
 * starts pairing.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Intent;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.pc.PcPairActivity;
import com.lorlenix.pelsaren.ui.pc.PcQrScanActivity;

/** Handles the camera permission and QR scan results of PcPairActivity. */
public final class PcPairResultHandler implements ActivityResultHandler {
    public final int kind;
    public final PcPairActivity activity;

    public PcPairResultHandler(PcPairActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            // Camera permission gates the scan screen (denial toast).
            case 0: {
                // The result is expected to be a Boolean; it is unboxed in the test below.
                Boolean granted = (Boolean) result;
                if (granted) {
                    Intent scanIntent = new Intent(activity, PcQrScanActivity.class);
                    activity.qrScanLauncher.launch(scanIntent);
                } else {
                    CoreSupport.showToast(
                            activity,
                            R.string.pc_pair_camera_denied,
                            0,
                            12);
                }
                break;
            }
            // QR scan result: a non-blank result marks the binding and starts pairing.
            default: {
                ActivityResult res = (ActivityResult) result;
                // A cancelled scan, a missing Intent or a missing extra leaves bindingReady
                // unchanged and starts nothing.
                if (res.resultCode == Activity.RESULT_OK) {
                    Intent data = res.data;
                    String raw = data != null ? data.getStringExtra("scan_result") : null;
                    // A result made only of whitespace is treated the same as no result.
                    if (raw != null && !StringUtils.isBlank(raw)) {
                        // bindingReady is set before startPairing is called.
                        activity.bindingReady = true;
                        activity.startPairing();
                    }
                }
                break;
            }
        }
    }
}
