package app.pelsaren;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A bitmap resource whose bitmap goes back to the bitmap pool when it is recycled.
 */
public final class BitmapLease implements ItemSource2 {
    public final Bitmap bitmap;
    public final BitmapPool pool;

    public BitmapLease(Bitmap bitmap, BitmapPool pool) {
        if (bitmap == null || pool == null) {
            throw new NullPointerException("Bitmap and pool must not be null");
        }
        this.bitmap = bitmap;
        this.pool = pool;
    }

    @Override
    public Object get() {
        return bitmap;
    }

    @Override
    public Class type() {
        return Bitmap.class;
    }

    @Override
    public int size() {
        return BitmapUtils.byteSize(bitmap);
    }

    @Override
    public void reset() {
        recycle();
    }

    /** Hands the bitmap back to the pool; the lease must not be used afterwards. */
    public void recycle() {
        pool.put(bitmap);
    }
}
