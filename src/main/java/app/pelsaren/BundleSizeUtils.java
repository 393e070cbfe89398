/*
 * Static forwarders that store a Size or SizeF in a Bundle under the given key through the
 * Bundle's own putSize and putSizeF.
 */
package app.pelsaren;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public abstract class BundleSizeUtils {
    public static final void putSize(Bundle bundle, String key, Size size) {
        bundle.putSize(key, size);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF size) {
        bundle.putSizeF(key, size);
    }
}
