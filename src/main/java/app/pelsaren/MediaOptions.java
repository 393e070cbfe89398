package app.pelsaren;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

/**
 * Load options of media-store loads, handing on to Glide's own options.
 */
public final class MediaOptions {
    /** The video frame time to decode, in microseconds; -1 (the default) picks any frame. */
    public static final Option<Long> DURATION = VideoDecoder.TARGET_FRAME;

    private MediaOptions() {
    }
}
