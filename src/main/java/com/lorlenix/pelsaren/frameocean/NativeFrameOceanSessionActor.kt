/*
 * Exposes a native session actor through a singleton. The library loads when the object
 * initializes, and ensureInitialized creates one native instance and keeps its handle. Each
 * forwarding call returns without effect while that handle is 0. Native code calls back in two
 * ways: onNativeCommand builds an ov0 from a code and text for the play listener, and
 * onNativePrepareDone completes the pending prepareOpening callback. Both callbacks are posted to
 * the main thread. The handle-based calls here take no lock.
 */
package com.lorlenix.pelsaren.frameocean

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import app.pelsaren.SingleArgCallback
import gm.nv0
import gm.ov0
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * JNI bridge to the native session actor in libframe_ocean_player.
 */
@Keep
object NativeFrameOceanSessionActor {
    private const val TAG = "NativeFOSession"

    private val handle = AtomicLong(0)
    private val libraryLoaded: Boolean
    /**
     * Bound to the main looper, so upcalls arriving on any thread reach the listeners on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        libraryLoaded = runCatching {
            System.loadLibrary("frame_ocean_player")
        }.onFailure { e ->
            Log.e(TAG, "native session actor unavailable", e)
        }.isSuccess
    }

    private external fun nativeSelfTest(): Boolean
    private external fun nativeCreate(): Long
    private external fun nativeConfigure(handle: Long, baseUrl: String, token: String, sessionId: String)
    private external fun nativeSpeechStarted(
        handle: Long,
        activeState: String,
        microphoneEvent: Boolean,
        enterListeningOnPrepare: Boolean,
    )

    private external fun nativeSpeechEnded(handle: Long, activeState: String)
    private external fun nativePrepareOpening(handle: Long, activeState: String)
    private external fun nativeConsumePrepared(handle: Long): String?
    private external fun nativeRequestGameEvent(handle: Long, triggerMoment: String, text: String, activeState: String)
    private external fun nativeRelease(handle: Long)
    private external fun nativeDestroy(handle: Long)

    /**
     * Holds at most one pending prepareOpening callback. A second prepareOpening made before
     * completion replaces the first, and the first then gets no result.
     */
    private val prepareListener = AtomicReference<SingleArgCallback?>(null)
    private val playListener = AtomicReference<SingleArgCallback?>(null)

    fun isAvailable(): Boolean = libraryLoaded && handle.get() != 0L

    /** Listener invoked on the main thread with PLAY / POLL_DIRECTOR commands. */
    fun setPlayListener(listener: SingleArgCallback?) {
        playListener.set(listener)
    }

    /** JNI upcall; the command is delivered to the play listener on the main thread. */
    @JvmStatic
    fun onNativeCommand(code: Int, text: String?) {
        // The listener is read when the upcall happens, and commands arriving with no listener set
        // are dropped. Code 1 maps to PLAY, 2 to POLL_DIRECTOR, and anything else to NONE. A null
        // text becomes an empty string.
        val listener = playListener.get() ?: return
        val type = when (code) {
            1 -> nv0.PLAY
            2 -> nv0.POLL_DIRECTOR
            else -> nv0.NONE
        }
        val command = ov0(type, text.orEmpty())
        mainHandler.post { listener.invoke(command) }
    }

    @Synchronized
    fun ensureInitialized(): Boolean {
        if (!libraryLoaded) return false
        if (handle.get() != 0L) return true
        if (!nativeSelfTest()) {
            Log.e(TAG, "native session actor self-test failed")
            return false
        }
        val created = nativeCreate()
        if (created == 0L) {
            Log.e(TAG, "native session actor create failed")
            return false
        }
        handle.set(created)
        return true
    }

    fun configure(baseUrl: String, token: String, sessionId: String) {
        val h = handle.get()
        if (h == 0L) return
        nativeConfigure(h, baseUrl, token, sessionId)
    }

    fun speechStarted(activeState: String, microphoneEvent: Boolean, enterListeningOnPrepare: Boolean) {
        val h = handle.get()
        if (h == 0L) return
        nativeSpeechStarted(h, activeState, microphoneEvent, enterListeningOnPrepare)
    }

    fun speechEnded(activeState: String) {
        val h = handle.get()
        if (h == 0L) return
        nativeSpeechEnded(h, activeState)
    }

    fun prepareOpening(activeState: String, onDone: SingleArgCallback) {
        val h = handle.get()
        // Without an instance, onDone gets false synchronously on the caller's thread rather than
        // being posted.
        if (h == 0L) {
            onDone.invoke(false)
            return
        }
        // The callback is stored before the native call, so a completion upcall made during
        // nativePrepareOpening still finds it.
        prepareListener.set(onDone)
        nativePrepareOpening(h, activeState)
    }

    fun consumePreparedPlayState(): String? {
        val h = handle.get()
        if (h == 0L) return null
        // A blank prepared state is returned as null.
        return nativeConsumePrepared(h)?.takeIf { it.isNotBlank() }
    }

    fun requestGameEvent(moment: String, source: String, activeState: String) {
        val h = handle.get()
        // A blank moment is ignored. The source is passed as native code's text argument.
        if (h == 0L || moment.isBlank()) return
        nativeRequestGameEvent(h, moment, source, activeState)
    }

    fun release() {
        val h = handle.get()
        if (h == 0L) return
        nativeRelease(h)
    }

    @JvmStatic
    fun onNativePrepareDone(success: Boolean) {
        // getAndSet clears the pending callback, so each callback runs at most once. A completion
        // with nothing pending is ignored.
        val listener = prepareListener.getAndSet(null) ?: return
        mainHandler.post { listener.invoke(success) }
    }

}
