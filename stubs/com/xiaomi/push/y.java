// Stand-in for an internal I/O helper of the Xiaomi MiPush SDK (vendor SDK, not on Maven Central),
// named as the app calls it: closes a stream and ignores a failure to close.
package com.xiaomi.push;

import java.io.Closeable;
import java.io.IOException;

public final class y {
    private y() {
    }

    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Closing is best effort.
        }
    }
}
