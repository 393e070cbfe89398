/*
 * Glide resource decoder with two modes chosen by constructor. The no-argument form decodes an
 * ImageDecoder.Source through Android's ImageDecoder, sized by the requested width, height and
 * options. The pool-taking form ignores size and takes the next frame from a StandardGifDecoder.
 * Both wrap the bitmap in a BitmapResource bound to the pool.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;

public final class BitmapDecoder implements ResourceDecoder {

    // 0 decodes an ImageDecoder.Source; any other value takes the next frame of a GIF decoder
    public final int type;

    /**
     * In mode 0 this is Glide's BitmapPoolAdapter, which keeps no bitmaps for reuse.
     */
    public final BitmapPool pool;

    public BitmapDecoder() {
        type = 0;
        pool = new BitmapPoolAdapter();
    }

    public BitmapDecoder(BitmapPool pool) {
        type = 1;
        this.pool = pool;
    }

    @Override
    public final boolean handles(Object source, Options options) {
        switch (type) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        switch (type) {
            case 0:
                return decodeBitmap((ImageDecoder.Source) source, width, height, options);
            default:
                // The source must be a StandardGifDecoder or the cast throws;
                // BitmapResource.obtain returns null when getNextFrame yields no bitmap.
                return BitmapResource.obtain(((StandardGifDecoder) (GifDecoder) source).getNextFrame(), pool);
        }
    }

    public final BitmapResource decodeBitmap(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        // DefaultOnHeaderDecodedListener applies the target size and decode options once the image
        // header is read.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }
        return new BitmapResource(bitmap, pool);
    }
}
