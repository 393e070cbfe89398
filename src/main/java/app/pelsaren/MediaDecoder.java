package app.pelsaren;

import com.bumptech.glide.load.Options;

import java.io.IOException;

/**
 * Decodes loaded data (a stream, file, drawable ...) into a resource of the image loader.
 */
public interface MediaDecoder {
    /** Whether this decoder can decode data with these options. */
    boolean handles(Object data, Options options) throws IOException;

    /** The decoded resource for the target size, or null if data can't be decoded. */
    ItemSource2 decode(Object data, int width, int height, Options options) throws IOException;
}
