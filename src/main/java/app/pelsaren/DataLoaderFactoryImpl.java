/*
 * Picks, by the kind value given at construction, which input type a loader accepts and what
 * object wraps that input. Kind 1 takes a ParcelFileDescriptor. Any kind other than 0 or 1 takes a
 * ByteBuffer wrapped in ByteBufferFetcher. Kind 0 reports no view class.
 */
package app.pelsaren;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class DataLoaderFactoryImpl implements ViewBinder {

    public final int kind;

    public DataLoaderFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override // app.pelsaren.ViewBinder
    public final Class getViewClass() {
        switch (this.kind) {
            case 0:
                // Kind 0 has no class to report here, yet createViewHolder still accepts any
                // object for it.
                throw new UnsupportedOperationException("Not implemented");
            case 1:
                return ParcelFileDescriptor.class;
            default:
                return ByteBuffer.class;
        }
    }

    @Override // app.pelsaren.ViewBinder
    public final Resettable createViewHolder(Object obj) {
        switch (this.kind) {
            case 0:
                return new com.bumptech.glide.load.data.a(obj);
            case 1:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                return new com.bumptech.glide.load.data.a(parcelFileDescriptor);
            default:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return new ByteBufferFetcher(byteBuffer);
        }
    }
}
