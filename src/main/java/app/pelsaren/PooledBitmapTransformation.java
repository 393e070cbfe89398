/*
 * Adapts a bitmap transformation to animated drawables. transform leaves the drawable resource in
 * place, runs the delegate on its first frame, and hands both the delegate and the transformed
 * frame to the drawable's frame loader. Cache-key writing, equals and hashCode all defer to the
 * delegate, so wrappers of equal delegates share cache keys.
 */
package app.pelsaren;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public final class PooledBitmapTransformation
        implements CacheKey2 {
    public final CacheKey2 delegate;

    public PooledBitmapTransformation(CacheKey2 cacheKey2) {
        if (cacheKey2 == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.delegate = cacheKey2;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.delegate.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final ItemSource2 transform(ImageLoadContext imageLoadContext, ItemSource2 itemSource2, int width, int height) {
        AnimatedDrawable animatedDrawable = (AnimatedDrawable) itemSource2.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(imageLoadContext).getBitmapPool();
        Bitmap bitmap = animatedDrawable.state.frameLoader.firstFrame;
        BitmapLease bitmapLease = new BitmapLease(bitmap, bitmapPool);
        ItemSource2 itemSource22 = this.delegate.transform(imageLoadContext, bitmapLease, width, height);
        // If the delegate returned the lease itself, its bitmap is the result and must be kept;
        // otherwise the lease is released with recycle().
        if (!bitmapLease.equals(itemSource22)) {
            bitmapLease.recycle();
        }
        Bitmap bitmap2 = (Bitmap) itemSource22.get();
        FrameLoader frameLoader = animatedDrawable.state.frameLoader;
        frameLoader.setFrameTransformation(this.delegate, bitmap2);
        // The input resource comes back unchanged; the transformation takes effect through the
        // frame loader.
        return itemSource2;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PooledBitmapTransformation) {
            PooledBitmapTransformation pooledBitmapTransformation = (PooledBitmapTransformation) object;
            return this.delegate.equals(pooledBitmapTransformation.delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
