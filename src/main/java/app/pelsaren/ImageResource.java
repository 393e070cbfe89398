/*
 * Wraps one image payload behind ItemSource2, giving its value, its class, an estimated byte size
 * and a reset hook. kind tags the payload, and each method switches on it. The byte-array and file
 * constructors reject null, while the general constructor accepts any kind and value unchecked.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

// Kind: 0 bitmap, 1 byte array, 2 animated drawable, 3 file or other object.
public final class ImageResource implements ItemSource2 {
    public final int kind;
    public final Object value;

    public ImageResource(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override // app.pelsaren.ItemSource2
    public final Object get() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                return (Bitmap) obj;
            case 1:
                return (byte[]) obj;
            case 2:
                return (AnimatedImageDrawable) obj;
            default:
                return obj;
        }
    }

    @Override // app.pelsaren.ItemSource2
    public final void reset() {
        // Only animated drawables hold anything to release: the animation is stopped and its
        // callbacks are cleared. Other kinds do nothing.
        switch (this.kind) {
            case 2:
                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) this.value;
                animatedImageDrawable.stop();
                animatedImageDrawable.clearAnimationCallbacks();
                break;
        }
    }

    @Override // app.pelsaren.ItemSource2
    public final int size() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                return BitmapUtils.byteSize((Bitmap) obj);
            case 1:
                return ((byte[]) obj).length;
            case 2:
                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) obj;
                // Estimated as two full ARGB_8888 frames at the intrinsic size; with 4 bytes per
                // pixel, a 100 by 50 drawable counts as 40000.
                return BitmapUtils.bytesPerPixel(Bitmap.Config.ARGB_8888) * 2 * animatedImageDrawable.getIntrinsicHeight() * animatedImageDrawable.getIntrinsicWidth();
            default:
                // Files and other objects count as 1.
                return 1;
        }
    }

    @Override // app.pelsaren.ItemSource2
    public final Class type() {
        switch (this.kind) {
            case 0:
                return Bitmap.class;
            case 1:
                return byte[].class;
            case 2:
                return Drawable.class;
            default:
                // Other kinds report the runtime class of value, so a null value passed to the
                // general constructor throws here.
                return this.value.getClass();
        }
    }

    public ImageResource(byte[] bytes) {
        this.kind = 1;
        if (bytes == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.value = bytes;
    }

    public ImageResource(File file) {
        this.kind = 3;
        if (file == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.value = file;
    }
}
