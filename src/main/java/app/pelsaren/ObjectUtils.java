package app.pelsaren;

import com.bumptech.glide.util.Util;

import java.util.Collection;
import java.util.List;

/**
 * Collection helpers of the image loader, handing on to com.bumptech.glide.util.Util.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** A copy of collection (an ArrayList) that is safe to iterate while the original changes. */
    public static List snapshot(Collection collection) {
        return Util.getSnapshot(collection);
    }
}
