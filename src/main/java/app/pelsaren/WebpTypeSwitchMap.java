/*
 * Each WebP ImageType ordinal maps to case number 1, 2 or 3, and every other type stays 0. Each
 * assignment is guarded, so a constant absent at runtime leaves its slot at 0 instead of failing
 * class initialisation.
 */
package app.pelsaren;

import com.bumptech.glide.load.ImageHeaderParser;

// Ordinal lookup table for switches over Glide's WebP image types.
public abstract class WebpTypeSwitchMap {
    /**
     * Sized to the enum's value count, so any ordinal indexes within range.
     */
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageHeaderParser.ImageType.values().length];

    static {
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
