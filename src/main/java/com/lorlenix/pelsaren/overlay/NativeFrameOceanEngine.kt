/*
 * Wraps one native frame-player engine behind a Long handle and forwards each call to a matching
 * JNI function. Every public method is synchronized on the instance and checks the handle first,
 * so a zero handle turns each call into a fallback (false, -1, an empty or zero-filled array, or
 * nothing) instead of a native call. The companion loads the native library once and creates
 * handles, but nativeCreateHandle only returns the new value, so the caller must store it in
 * handle before the other calls do anything. destroy() frees the engine and resets the handle to
 * 0, after which every method takes its fallback path.
 */
package com.lorlenix.pelsaren.overlay

import android.graphics.Bitmap
import android.util.Log
import android.view.Surface
import gm.FrameGraph

internal class NativeFrameOceanEngine {
    // Native engine handle; 0 while no engine exists or after destroy().
    @JvmField
    var handle: Long = 0L

    @Synchronized
    fun configureClock(fps: Int): Boolean {
        // The && short-circuits, so the native function is never reached with a zero handle and
        // the result is simply false.
        return handle != 0L && nativeConfigureClock(handle, fps)
    }

    @Synchronized
    fun bindClips(
        clipPaths: Array<String>,
        frameIndices: IntArray,
        gops: IntArray,
        fpsValues: IntArray,
    ): Boolean {
        return handle != 0L && nativeBindClips(
            handle,
            clipPaths,
            frameIndices,
            gops,
            fpsValues,
        )
    }

    @Synchronized
    fun loadGraph(graph: FrameGraph): Boolean {
        return handle != 0L && nativeLoadGraph(
            handle,
            graph.ids,
            graph.states,
            graph.framePaths,
            graph.initialNode,
            graph.edgeFrom,
            graph.edgeTo,
            graph.edgeCost,
            graph.edgeKind,
        )
    }

    @Synchronized
    fun setTargetState(state: String): Boolean {
        return handle != 0L && nativeSetTargetState(handle, state)
    }

    // Synchronized so a concurrent destroy() cannot free the engine mid-call.
    @Synchronized
    fun presentClipNode(nodeIndex: Int, normalizedCornerRadius: Float): Boolean {
        // The handle is read once into a local so the check and the native call use the same
        // value.
        val currentHandle = handle
        return currentHandle != 0L && nativePresentClipNode(currentHandle, nodeIndex, normalizedCornerRadius)
    }

    @Synchronized
    fun prefetchClipNode(nodeIndex: Int, normalizedCornerRadius: Float) {
        val currentHandle = handle
        if (currentHandle != 0L) {
            nativePrefetchClipNode(currentHandle, nodeIndex, normalizedCornerRadius)
        }
    }

    @Synchronized
    fun peekUpcoming(): IntArray {
        // Asks the native side for at most 24 upcoming node indices; without an engine the caller
        // gets an empty array rather than null.
        return if (handle != 0L) nativePeekUpcoming(handle, 24) else IntArray(0)
    }

    @Synchronized
    fun poll(): Int {
        // -1 stands for "no engine" here and is returned without touching native code.
        return if (handle != 0L) nativePoll(handle) else -1
    }

    @Synchronized
    fun resetClock() {
        if (handle != 0L) nativeResetClock(handle)
    }

    @Synchronized
    fun snapshotStats(): LongArray {
        // Without an engine this returns five zeroed slots instead of calling native code.
        return if (handle != 0L) nativeSnapshotStats(handle) else LongArray(5)
    }

    @Synchronized
    fun attachSurface(surface: Surface): Boolean {
        return handle != 0L && nativeAttachSurface(handle, surface)
    }

    @Synchronized
    fun detachSurface() {
        if (handle != 0L) nativeDetachSurface(handle)
    }

    @Synchronized
    fun renderBitmap(bitmap: Bitmap, normalizedCornerRadius: Float): Boolean {
        return handle != 0L && nativeRenderBitmap(handle, bitmap, normalizedCornerRadius)
    }

    @Synchronized
    fun destroy() {
        // The native free runs only for a live handle, and zeroing it afterwards makes a second
        // destroy() a harmless no-op.
        if (handle != 0L) {
            nativeDestroy(handle)
        }
        handle = 0L
    }

    private external fun nativeCreate(): Long
    private external fun nativeConfigureClock(handle: Long, fps: Int): Boolean
    private external fun nativeBindClips(
        handle: Long,
        clipPaths: Array<String>,
        frameIndices: IntArray,
        gops: IntArray,
        fpsValues: IntArray,
    ): Boolean
    private external fun nativeLoadGraph(
        handle: Long,
        ids: Array<String>,
        states: Array<String>,
        framePaths: Array<String>,
        initialNode: Int,
        edgeFrom: IntArray,
        edgeTo: IntArray,
        edgeCost: IntArray,
        edgeKind: IntArray,
    ): Boolean
    private external fun nativeSetTargetState(handle: Long, state: String): Boolean
    private external fun nativePresentClipNode(handle: Long, nodeIndex: Int, normalizedCornerRadius: Float): Boolean
    private external fun nativePrefetchClipNode(handle: Long, nodeIndex: Int, normalizedCornerRadius: Float)
    private external fun nativePeekUpcoming(handle: Long, maxNodes: Int): IntArray
    private external fun nativePoll(handle: Long): Int
    private external fun nativeResetClock(handle: Long)
    private external fun nativeSnapshotStats(handle: Long): LongArray
    private external fun nativeAttachSurface(handle: Long, surface: Surface): Boolean
    private external fun nativeDetachSurface(handle: Long)
    private external fun nativeRenderBitmap(handle: Long, bitmap: Bitmap, normalizedCornerRadius: Float): Boolean
    private external fun nativeDestroy(handle: Long)
    private external fun nativeRunSelfTest(): Boolean

    companion object {
        @JvmField
        val LIBRARY_LOADED: Boolean = runCatching {
            System.loadLibrary("frame_ocean_player")
            true
        }.onFailure {
            Log.e("FrameOceanNative", "native player unavailable", it)
        }.getOrDefault(false)

        @JvmStatic
        fun nativeCreateHandle(engine: NativeFrameOceanEngine): Long = engine.nativeCreate()

        @JvmStatic
        fun runSelfTest(engine: NativeFrameOceanEngine): Boolean = engine.nativeRunSelfTest()
    }
}
