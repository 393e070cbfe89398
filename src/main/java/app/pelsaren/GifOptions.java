/*
 * Two static Option constants, each pairing a default with a string key: a decode format
 * defaulting to BitmapFormat.DEFAULT and an animation switch defaulting to false.
 */
package app.pelsaren;

public abstract class GifOptions {
    public static final Option<BitmapFormat> DECODE_FORMAT = Option.of(BitmapFormat.DEFAULT,
            "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

    public static final Option<Boolean> DISABLE_ANIMATION = Option.of(false,
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
