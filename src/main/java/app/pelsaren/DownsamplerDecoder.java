/*
 * Adapts a Downsampler to Glide's ResourceDecoder for one of two input types, chosen by kind: 0
 * takes a ByteBuffer and any other kind takes a ParcelFileDescriptor. handles decides whether
 * Glide may use this decoder for a given input. decode wraps the input in an e3, together with the
 * downsampler's parsers and byte array pool, and then passes it with the requested size and
 * options to Downsampler.decode with the empty callbacks.
 */
package app.pelsaren;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class DownsamplerDecoder implements ResourceDecoder {

    public final int kind;
    public final Downsampler downsampler;

    public DownsamplerDecoder(Downsampler downsampler, int kind) {
        this.kind = kind;
        this.downsampler = downsampler;
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        switch (this.kind) {
            // Kind 0 treats obj as a ByteBuffer, so an input of the wrong type fails with
            // ClassCastException.
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // getClass serves only as a null check on the downsampler; a non-null downsampler
                // means buffers are always accepted.
                this.downsampler.getClass();
                return true;
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                String str = Build.MANUFACTURER;
                // Files over 512 MiB are not decoded on Huawei/Honor devices.
                if (("HUAWEI".equalsIgnoreCase(str) || "HONOR".equalsIgnoreCase(str))
                        && parcelFileDescriptor.getStatSize() > 536870912) {
                    return false;
                }
                this.downsampler.getClass();
                // Declines when the build fingerprint is exactly "robolectric"; otherwise a
                // descriptor within the size limit is accepted.
                return !"robolectric".equals(Build.FINGERPRINT);
        }
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return this.downsampler.decode(
                        new e3(
                                byteBuffer,
                                this.downsampler.parsers,
                                this.downsampler.byteArrayPool,
                                11),
                        width,
                        height,
                        options,
                        Downsampler.EMPTY_CALLBACKS);
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                // The descriptor form of e3 takes no trailing int argument.
                return this.downsampler.decode(
                        new e3(
                                parcelFileDescriptor,
                                this.downsampler.parsers,
                                this.downsampler.byteArrayPool),
                        width,
                        height,
                        options,
                        Downsampler.EMPTY_CALLBACKS);
        }
    }
}
