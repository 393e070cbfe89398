// Stand-in for an internal helper of the Xiaomi MiPush SDK (vendor SDK, not on Maven Central),
// named as the app calls it: the app id the SDK falls back to when none is configured, here the
// app's package name.
package com.xiaomi.push;

import android.content.Context;

public final class bx {
    private bx() {
    }

    public static String a(Context context) {
        return context.getPackageName();
    }
}
