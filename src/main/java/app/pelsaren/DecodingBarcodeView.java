package app.pelsaren;

import android.content.Context;

import com.journeyapps.barcodescanner.BarcodeView;

/**
 * A BarcodeView with its decode mode (A: 1 none, 2 single, 3 continuous) and callback (B) in
 * view, as MessageDispatcher kind 2 reads them when a result arrives.
 */
public class DecodingBarcodeView extends BarcodeView {
    public int A = 1;
    public DataCallback B;

    public DecodingBarcodeView(Context context) {
        super(context);
    }

    /** Stops decoding (the single-scan mode ends after one result). */
    public void j() {
        stopDecoding();
    }
}
