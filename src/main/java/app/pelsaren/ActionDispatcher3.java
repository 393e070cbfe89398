/*
 * Routes a scan result to one of two hosts picked by kind. For kind 0 the target is a ScanHost:
 * decoding stops, a beep plays if enabled, and the item is posted to the host's handler inside a
 * TaskRunner3. Any other kind treats the target as a PcQrScanActivity. List results are ignored.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.pc.PcQrScanActivity;

import java.util.List;

public final class ActionDispatcher3 implements DataCallback {
    public final int kind;
    public final Object target;

    public ActionDispatcher3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemReceived(ItemData itemData) {
        switch (this.kind) {
            case 0:
                ScanHost scanHost = (ScanHost) this.target;
                scanHost.scannerView.getBarcodeView().stopDecoding();
                BeepPlayer beepPlayer = scanHost.beepPlayer;
                // The beepEnabled check and playBeep run under the player's lock, so other code
                // synchronized on the same player cannot change the flag between the two.
                synchronized (beepPlayer) {
                    if (beepPlayer.beepEnabled) {
                        beepPlayer.playBeep();
                    }
                }
                scanHost.handler.post(new TaskRunner3(this, 8, itemData));
                return;
            default:
                PcQrScanActivity activity = (PcQrScanActivity) this.target;
                if (!activity.scanStarted) {
                    activity.scanStarted = true;
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                return;
        }
    }

    @Override
    public final void onListReceived(List list) {
    }
}
