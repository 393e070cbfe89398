package app.pelsaren;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.gif.GifOptions;

/**
 * GIF load options under the app's names, handing on to Glide's GifOptions.
 */
public final class GifDecodeOptions {
    /** When true, GIFs decode as a still first frame (Glide's default is false). */
    public static final Option<Boolean> disableAnimation = GifOptions.DISABLE_ANIMATION;

    private GifDecodeOptions() {
    }
}
