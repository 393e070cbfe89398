/*
 * Runnable for a scan host; mode chooses between closing the activity and ending the scan with a
 * timeout result.
 */
package app.pelsaren;

import android.content.Intent;

public final class ScanTimeoutTask implements Runnable {
    public final int mode;
    public final ScanHost host;

    public ScanTimeoutTask(ScanHost scanHost, int i) {
        this.mode = i;
        this.host = scanHost;
    }

    // Mode 0 finishes the activity; any other mode reports a scan timeout and closes the host.
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ScanHost scanHost = this.host;
        switch (i) {
            case 0:
                scanHost.activity.finish();
                break;
            default:
                scanHost.getClass();
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees a cancelled scan
                // with the ZXing TIMEOUT extra set to true.
                scanHost.activity.setResult(0, intent);
                scanHost.close();
                break;
        }
    }
}
