/*
 * Decoder taking Glide Options, whose kind picks the input type: 2 wraps a File, 1 wraps a
 * Drawable, and any other value wraps a Bitmap. handles returns true for every input and every
 * kind.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import java.io.File;

public final class ResourceDecoder2 implements MediaDecoder {
    public final int kind;

    public ResourceDecoder2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(Object data, Options options) {
        switch(this.kind) {
            case 1: {
                return true;
            }
            case 2: {
                return true;
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public final ItemSource2 decode(Object data, int width, int height, Options options) {
        ItemSource2 resource;
        switch(this.kind) {
            case 2: {
                return new ImageResource(3, (File)data);
            }
            case 1: {
                Drawable drawable = (Drawable)data;
                // A null drawable yields a null resource instead of a holder.
                resource = drawable != null ? new DrawableHolder(drawable, 0) : null;
                break;
            }
            default: {
                return new ImageResource(0, (Bitmap)data);
            }
        }
        return resource;
    }
}
