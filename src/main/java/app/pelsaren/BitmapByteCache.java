/*
 * LRU cache of string-keyed entries weighed in KiB. Kind 0 holds bitmaps with a 73728 KiB budget,
 * kind 1 holds byte arrays with 32768 KiB, and any other kind holds byte arrays with 73728 KiB.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapByteCache extends LruCache {
    public final int cacheKind;

    public BitmapByteCache(int kind) {
        super(kind != 1 ? 73728 : 32768);
        this.cacheKind = kind;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        int byteCount;
        switch (this.cacheKind) {
            case 0:
                String bitmapKey = (String) key;
                Bitmap bitmap = (Bitmap) value;
                Intrinsics.checkNotNullParameter(bitmapKey, "key");
                Intrinsics.checkNotNullParameter(bitmap, "value");
                int allocationBytes = bitmap.getAllocationByteCount();
                // Weighs the bitmap's whole allocation rather than its visible pixels; e.g. 300000
                // bytes gives 292.
                byteCount = allocationBytes / 1024;
                if (byteCount < 1) {
                    return 1;
                }
                return byteCount;
            default:
                String bytesKey = (String) key;
                byte[] bytes = (byte[]) value;
                Intrinsics.checkNotNullParameter(bytesKey, "key");
                Intrinsics.checkNotNullParameter(bytes, "value");
                int length = bytes.length;
                byteCount = length / 1024;
                // Arrays under 1024 bytes divide to 0, so they are counted as 1 and none takes no
                // room from the budget.
                if (byteCount < 1) {
                    return 1;
                }
                return byteCount;
        }
    }
}
