/*
 * Receives a bitmap with its BitmapSource, or a reset notice.
 */
package app.pelsaren;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmap(Bitmap bitmap, BitmapSource source);

    void onReset();
}
