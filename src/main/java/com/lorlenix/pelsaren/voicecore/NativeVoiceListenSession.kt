/*
 * Feeds PCM audio into a native listening session and collects the events it produces. The
 * constructor creates the native handle only when the probe allows, and it passes the two optional
 * backends for the native side to call. Otherwise the handle stays 0 and every method returns
 * without effect. reset() records an epoch ref, clears native state and marks the listening start.
 * acceptPcm drops frames whose ref differs from that epoch, then pushes the frame and drains all
 * queued events. All methods are synchronized, and close() zeroes the handle before destroying it.
 */
package com.lorlenix.pelsaren.voicecore

import androidx.annotation.Keep
import app.pelsaren.VoiceCoreProbes

@Keep
class NativeVoiceListenSession(
    stateId: Int,
    sampleRate: Int,
    private val sileroBackend: SileroBackend? = null,
    private val postGateBackend: PostGateBackend? = null,
    omniReadyInit: Boolean = false,
    readyV3Init: Boolean = false,
    singleStageInit: Boolean = false,
    tierFilterInit: Boolean = false,
    private val includeEventPcm: Boolean = false,
) : AutoCloseable {

    @Keep
    interface SileroBackend {
        fun setStage(stage: Int)
        fun isSpeechWindow(samples: FloatArray): Int
        fun setRelaxed(on: Boolean)
        fun reset()
    }

    @Keep
    interface PostGateBackend {
        fun channelScore(pcm16: ByteArray): Float
        fun speakerAccept(pcm16: ByteArray): Int
    }

    @Keep
    class Event(
        val type: Int,
        val pcm: ByteArray?,
        val reason: String,
        val peakAbs: Float,
        val speechRatio: Float,
        val usedUpload: Boolean,
    )

    private var handle: Long = 0L

    /**
     * This holds the ref given to the last reset(). For example, after reset(now, 5), any
     * acceptPcm call with ref 4 returns an empty list.
     */
    private var epoch: Long = 0L

    init {
        handle = if (isAvailable) {
            nativeCreate(
                stateId,
                sampleRate,
                sileroBackend,
                postGateBackend,
                omniReadyInit,
                readyV3Init,
                singleStageInit,
                tierFilterInit,
            )
        } else {
            0L
        }
    }

    val isActive: Boolean get() = handle != 0L

    @Synchronized
    fun reset(nowMs: Long, ref: Long = 0L) {
        // The epoch is stored before the handle check, so even an inactive session tracks the
        // current ref.
        epoch = ref
        val ptr = handle
        if (ptr == 0L) return
        nativeReset(ptr)

        nativeMarkListeningStarted(ptr, nowMs)
    }

    @Synchronized
    fun setInGame(inGame: Boolean) {
        val ptr = handle
        if (ptr != 0L) nativeSetInGame(ptr, inGame)
    }

    @Synchronized
    fun acceptPcm(
        pcm: ByteArray,
        nowMs: Long,
        ref: Long = 0L,
        peekInGame: Boolean? = null,
    ): List<Event> {

        // Frames tagged with an older epoch are dropped here, before any native work.
        if (ref != epoch) return emptyList()
        val ptr = handle
        if (ptr == 0L || pcm.isEmpty()) return emptyList()
        // A non-null peekInGame updates the in-game flag before this frame is processed, so it
        // counts for this frame.
        if (peekInGame != null) nativeSetInGame(ptr, peekInGame)
        nativeAcceptPcm(ptr, pcm, nowMs)
        val out = ArrayList<Event>(2)
        // This drains every event the native side has queued, until nativePollEvent returns null.
        // The capacity of 2 is only the list's starting size.
        while (true) {
            // includeEventPcm decides whether the returned events carry their PCM bytes.
            val ev = nativePollEvent(ptr, includeEventPcm) ?: break
            out.add(ev)
        }
        return out
    }

    @Synchronized
    override fun close() {
        val ptr = handle
        handle = 0L
        if (ptr != 0L) nativeDestroy(ptr)
    }

    companion object {
        private const val TAG = "VoiceListenShadow"

        private val isAvailable: Boolean by lazy(VoiceCoreProbes.listenSession)

        @JvmStatic
        private external fun nativeCreate(
            stateId: Int,
            sampleRate: Int,
            sileroBackend: SileroBackend?,
            postGateBackend: PostGateBackend?,
            omniReadyInit: Boolean,
            readyV3Init: Boolean,
            singleStageInit: Boolean,
            tierFilterInit: Boolean,
        ): Long

        @JvmStatic
        private external fun nativeDestroy(handle: Long)

        @JvmStatic
        private external fun nativeReset(handle: Long)

        @JvmStatic
        private external fun nativeMarkListeningStarted(handle: Long, nowMs: Long)

        @JvmStatic
        private external fun nativeSetInGame(handle: Long, inGame: Boolean)

        @JvmStatic
        private external fun nativeAcceptPcm(handle: Long, frame: ByteArray, nowMs: Long)

        @JvmStatic
        private external fun nativePollEvent(handle: Long, includePcm: Boolean): Event?
    }
}
