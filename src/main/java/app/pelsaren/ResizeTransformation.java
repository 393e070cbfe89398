/*
 * Passes a bitmap through unchanged when it already fits the requested size; otherwise it returns
 * the result of ro2.b on the pool. Every instance is equal to every other and shares one fixed
 * hash.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;

import java.security.MessageDigest;

public final class ResizeTransformation extends mj {
    public static final byte[] ID_BYTES = "gm.mp".getBytes(i41.a_4);

    @Override
    public final void a(MessageDigest digest) {
        digest.update(ID_BYTES);
    }

    @Override
    public final Bitmap c(kj pool, Bitmap toTransform, int outWidth, int outHeight) {
        Paint paint = ro2.a;
        // Example: a 100x50 bitmap with outWidth 120 and outHeight 60 is returned as is. With
        // outWidth 80 the width exceeds it and ro2.b runs.
        if (toTransform.getWidth() <= outWidth && toTransform.getHeight() <= outHeight) {
            Log.isLoggable("TransformationUtils", Log.VERBOSE);
        } else {
            Log.isLoggable("TransformationUtils", Log.VERBOSE);
            toTransform = ro2.b(pool, toTransform, outWidth, outHeight);
        }
        return toTransform;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ResizeTransformation);
    }

    public final int hashCode() {
        return -670243078;
    }
}
