/*
 * Stand-in for the sealed-workspace codec of the native frame-ocean runtime (library not available).
 * It seals and unseals nothing: b/g answer null, so callers take their "codec unavailable" path
 * (the offline core installer then fails with its own error). Written from the callers only.
 */
package com.lorlenix.pelsaren.runtime;

import java.io.File;

public final class P5 {
    public static final P5 INSTANCE = new P5();

    private P5() {
    }

    /** Unseals one chunk; no codec here, so null. */
    public byte[] b(byte[] sealed) {
        return null;
    }

    /** Seals content for the workspace; no codec here, so null. */
    public byte[] g(byte[] content) {
        return null;
    }

    /** Whether the sealed workspace at root asks for a heartbeat frame; never without the runtime. */
    public static boolean f(File root) {
        return false;
    }

    /** Whether dir is the sealed workspace the runtime currently serves; none without the runtime. */
    public static boolean isCurrentRoot(File dir) {
        return false;
    }
}
