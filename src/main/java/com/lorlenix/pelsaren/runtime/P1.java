/*
 * Wraps a native player library behind per-instance synchronized methods that share one handle,
 * nativeHandle. The static block loads the library once; available records whether that worked,
 * and state is a LazyValue over DefaultStateProvider. Each public instance method tests
 * nativeHandle before calling native code, so while it is 0, calls do nothing and return false,
 * -1, 0, null or an empty array. release() frees the native player and zeroes the handle, leaving
 * the object inert. The accessN* statics give other classes the private native calls that take no
 * handle.
 */
package com.lorlenix.pelsaren.runtime;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Surface;

import app.pelsaren.DefaultStateProvider;
import app.pelsaren.LazyValue;
import app.pelsaren.ResultFailure;
import app.pelsaren.ResultHelper;
import app.pelsaren.ResultValue;
import app.pelsaren.RuntimeChecks;

public final class P1 {
    public static final boolean available;
    public static final LazyValue state;

    // Load the native player; a failure is logged and leaves the player unavailable
    static {
        Object result;
        try {
            // Any Throwable, link errors included, is caught, so loading this class does not fail;
            // the error is kept as a failure result and logged below.
            System.loadLibrary("p4");
            result = Boolean.TRUE;
        } catch (Throwable th) {
            result = ResultHelper.createFailure(th);
        }
        Throwable failure = ResultValue.exceptionOrNull(result);
        if (failure != null) {
            Log.e("P1", "native player unavailable", failure);
        }
        // A failure result maps to false and success to the stored TRUE, so available is true only
        // after a successful load.
        available = (Boolean) (result instanceof ResultFailure ? Boolean.FALSE : result);
        // Built whether or not the library loaded.
        state = new LazyValue(DefaultStateProvider.INSTANCE);
    }
    /**
     * 0 means no native player; release() resets it to 0.
     */
    public long nativeHandle = 0L;

    /**
     * Plain holder returned by the native graph lookup in getGraph. The constructor checks only
     * that the arrays are non-null, not that their lengths match frameCount or clipCount, and
     * keeps the references it is given.
     */
    public static final class InstalledGraph {
        public final int[] clipFps;
        public final int[] clipFrameIndices;
        public final int[] clipGops;
        public final String[] clipPaths;
        public final int clipCount;
        public final int frameCount;
        public final String[] framePaths;
        public final String[] ids;
        public final String[] states;

        public InstalledGraph(int frameCount, int clipCount, String[] ids, String[] states, String[] framePaths, String[] clipPaths, int[] clipFrameIndices, int[] clipGops, int[] clipFps) {
            RuntimeChecks.checkNotNullParameter(ids, "ids");
            RuntimeChecks.checkNotNullParameter(states, "states");
            RuntimeChecks.checkNotNullParameter(framePaths, "framePaths");
            RuntimeChecks.checkNotNullParameter(clipPaths, "clipPaths");
            RuntimeChecks.checkNotNullParameter(clipFrameIndices, "clipFrameIndices");
            RuntimeChecks.checkNotNullParameter(clipGops, "clipGops");
            RuntimeChecks.checkNotNullParameter(clipFps, "clipFps");
            this.frameCount = frameCount;
            this.clipCount = clipCount;
            this.ids = ids;
            this.states = states;
            this.framePaths = framePaths;
            this.clipPaths = clipPaths;
            this.clipFrameIndices = clipFrameIndices;
            this.clipGops = clipGops;
            this.clipFps = clipFps;
        }
    }

    /**
     * Locking the instance means native calls on one handle never overlap, and release() cannot
     * zero the handle while another method is using it.
     */
    public final synchronized boolean drawBitmap(Bitmap bitmap, float f) {
        RuntimeChecks.checkNotNullParameter(bitmap, "bitmap");
        return this.nativeHandle != 0 && n23(this.nativeHandle, bitmap, f);
    }

    public final synchronized InstalledGraph getGraph(String version) {
        if (this.nativeHandle == 0) {
            return null;
        }
        return n4(this.nativeHandle, version);
    }

    public final synchronized int[] getFrameIndices(int count) {
        // No handle, or a count of zero or less, gives a fresh empty array rather than null.
        return (this.nativeHandle == 0 || count <= 0) ? new int[0] : n19(this.nativeHandle, count);
    }

    public final synchronized int getStateIndex(String state) {
        RuntimeChecks.checkNotNullParameter(state, "state");
        if (this.nativeHandle == 0) {
            // Returns -1 with no player; otherwise n5 supplies the answer.
            return -1;
        }
        return n5(this.nativeHandle, state);
    }

    public final synchronized void pause() {
        if (this.nativeHandle != 0) {
            n22(this.nativeHandle);
        }
    }

    public final synchronized boolean setState(String state) {
        RuntimeChecks.checkNotNullParameter(state, "state");
        return this.nativeHandle != 0 && n11(this.nativeHandle, state);
    }

    public final synchronized boolean setSurface(Surface surface) {
        return this.nativeHandle != 0 && n21(this.nativeHandle, surface);
    }

    /**
     * These run in the loaded library; if loadLibrary failed, calling any of them throws
     * UnsatisfiedLinkError. Those called here with a leading long receive nativeHandle.
     */
    private final native long[] n0(long p0);

    private final native long n1();

    private final native void n10(long p0, int p1, float p2);

    private final native boolean n11(long p0, String p1);

    private final native boolean n12(long p0, String p1);

    private final native void n13(long p0);

    private final native boolean n14(long p0);

    private final native int n15(long p0);

    private final native boolean n16(long p0, int p1);

    private final native void n17(long p0);

    private final native int n18(long p0);

    private final native int[] n19(long p0, int p1);

    private final native void n2(long p0, boolean p1);

    private final native long[] n20(long p0);

    private final native boolean n21(long p0, Surface p1);

    private final native void n22(long p0);

    private final native boolean n23(long p0, Bitmap p1, float p2);

    private final native boolean n24();

    private final native long n25(String p0, boolean p1);

    private final native boolean n26(String p0, long p1, boolean p2);

    private final native void n3(long p0);

    private final native InstalledGraph n4(long p0, String p1);

    private final native int n5(long p0, String p1);

    private final native int n6(long p0);

    private final native boolean n7(long p0, String[] p1, String[] p2, String[] p3, int p4, int[] p5, int[] p6, int[] p7, int[] p8);

    private final native boolean n8(long p0, String[] p1, int[] p2, int[] p3, int[] p4);

    private final native int n9(long p0, int p1, float p2);

    /** Renders the frame due now (the engine's per-frame tick while bound and rendering). */
    public final synchronized void p() {
        if (this.nativeHandle != 0) {
            n13(this.nativeHandle);
        }
    }

    public final synchronized void play() {
        if (this.nativeHandle != 0) {
            n17(this.nativeHandle);
        }
    }

    public final synchronized void release() {
        if (this.nativeHandle != 0) {
            n3(this.nativeHandle);
        }
        // Zeroed even when it was already 0, so calling release() twice is harmless.
        this.nativeHandle = 0L;
    }

    /** Detaches the output surface (setSurface(null)). */
    public final synchronized void detach() {
        // The nested synchronized call takes the same lock again, which Java allows, so it does
        // not block.
        setSurface(null);
    }

    /** Frees the native player; the same as release(). */
    public final synchronized void destroy() {
        release();
    }

    /** Sets parameter id to the outline fraction; a null id does nothing. */
    public final synchronized void applyOutline(Integer id, float fraction) {
        if (id != null) {
            // The Integer is unboxed only after the null test.
            setParameter(id, fraction);
        }
    }

    public final synchronized boolean seek(int frame) {
        return this.nativeHandle != 0 && n16(this.nativeHandle, frame);
    }

    public final synchronized int getCurrentIndex() {
        return this.nativeHandle == 0 ? -1 : n18(this.nativeHandle);
    }

    public final synchronized void setParameter(int id, float value) {
        if (this.nativeHandle != 0) {
            n10(this.nativeHandle, id, value);
        }
    }

    public final synchronized int evaluate(int id, float value) {
        // Returns 0 with no player, the same as a native result of 0.
        return this.nativeHandle == 0 ? 0 : n9(this.nativeHandle, id, value);
    }

    public final synchronized void setEnabled(boolean enabled) {
        if (this.nativeHandle != 0) {
            n2(this.nativeHandle, enabled);
        }
    }

    public final synchronized boolean loadClip(String clip) {
        return this.nativeHandle != 0 && n12(this.nativeHandle, clip);
    }

    // Static entry points so other classes can reach the private native calls
    public static final long accessN1(P1 player) {
        // Unlike the instance methods, these skip the nativeHandle check and call native code
        // directly; player must not be null.
        return player.n1();
    }

    public static final boolean accessN24(P1 player) {
        return player.n24();
    }

    public static final long accessN25(P1 player, String path, boolean flag) {
        return player.n25(path, flag);
    }

    public static final boolean accessN26(P1 player, String path, long value, boolean flag) {
        return player.n26(path, value, flag);
    }
}
