/*
 * Lets one listener be attached to a cancel flag under this object's monitor. Attaching waits
 * while busy is set, and calls onCancel on a new listener at once if canceled is already set.
 */
package app.pelsaren;

public final class CancelSignal {
    public boolean busy;
    public boolean canceled;
    public ho listener;

    public final void setCancelListener(ho cancelListener) {
        synchronized (this) {
            // Wait until a cancellation in progress has finished.
            while (this.busy) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            if (this.listener == cancelListener) {
                return;
            }
            this.listener = cancelListener;
            if (!this.canceled) {
                return;
            }
        }
        // Runs after the monitor is released, with the listener passed in.
        cancelListener.onCancel();
    }
}
