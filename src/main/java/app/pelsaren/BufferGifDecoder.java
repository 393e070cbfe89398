/*
 * Decodes animated GIFs held in ByteBuffers by passing every call to one Glide
 * ByteBufferGifDecoder built from the given parsers and pools. handles and decode cast their data
 * to ByteBuffer, so other data types fail with ClassCastException. A decoded Glide Resource comes
 * back wrapped in LoadedResource, which presents it as the app's ItemSource2.
 */
package app.pelsaren;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes a GIF held in a ByteBuffer into an animated drawable resource, handing on to Glide's
 * ByteBufferGifDecoder.
 */
public final class BufferGifDecoder implements MediaDecoder {
    public final ByteBufferGifDecoder decoder;

    public BufferGifDecoder(Context context, List parsers, BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.decoder = new ByteBufferGifDecoder(context, parsers, bitmapPool, arrayPool);
    }

    @Override
    public boolean handles(Object data, Options options) throws IOException {
        // Glide answers from the options and the buffer's header whether this decoder should take
        // the data.
        return decoder.handles((ByteBuffer) data, options);
    }

    @Override
    public ItemSource2 decode(Object data, int width, int height, Options options) {
        Resource resource = decoder.decode((ByteBuffer) data, width, height, options);
        // A null Glide result stays null instead of being wrapped.
        return resource == null ? null : new LoadedResource(resource);
    }

    /** A Glide resource seen as the app's resource type. */
    static final class LoadedResource implements ItemSource2 {
        private final Resource resource;

        LoadedResource(Resource resource) {
            this.resource = resource;
        }

        @Override
        public int size() {
            // Glide reports the resource's size in bytes, which its caches use to count space.
            return resource.getSize();
        }

        @Override
        public Class type() {
            return resource.getResourceClass();
        }

        @Override
        public void reset() {
            // Recycling hands the resource's memory back to Glide's pools, so get() should not be
            // used after reset().
            resource.recycle();
        }

        @Override
        public Object get() {
            return resource.get();
        }
    }
}
