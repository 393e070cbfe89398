/*
 * Relays the surface lifecycle of a barcode preview to the yn preview it wraps. A changed surface
 * stores its new width and height as a jc2 in the preview's p field and then calls g(). A
 * destroyed surface clears p to null. Creation is ignored, so p stays unset until the first
 * surfaceChanged.
 */
package app.pelsaren;

import android.util.Log;
import android.view.SurfaceHolder;

import com.journeyapps.barcodescanner.BarcodeView;

public final class BarcodeSurfaceCallback implements SurfaceHolder.Callback {
    public final yn preview;

    public BarcodeSurfaceCallback(BarcodeView barcodeView) {
        this.preview = barcodeView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // A null holder only logs a warning and leaves p and g() untouched.
        if (surfaceHolder == null) {
            int i4 = yn.z;
            Log.e("yn", "*** WARNING *** surfaceChanged() gave us a null surface!");
        } else {
            jc2 size = new jc2(i2, i3);
            yn preview = this.preview;
            preview.p = size;
            preview.g();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.preview.p = null;
    }
}
