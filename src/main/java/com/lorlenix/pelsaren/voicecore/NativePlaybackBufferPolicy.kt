/*
 * Forwards buffer-policy inputs to a native evaluator and returns its Long result. When the native
 * probe reports the policy unavailable, it returns null without calling native code.
 */
package com.lorlenix.pelsaren.voicecore

import androidx.annotation.Keep
import app.pelsaren.VoiceCoreProbes

@Keep
object NativePlaybackBufferPolicy {
    private const val TAG = "VoiceBufferPolicy"

    /**
     * This is evaluated once, on first access, and cached for the life of the process.
     */
    private val available: Boolean by lazy(VoiceCoreProbes.bufferPolicy)

    val isActive: Boolean
        get() = available

    /**
     * Only forcedPhase is required, and every other input defaults to 0 when omitted.
     */
    fun evaluate(
        forcedPhase: Int,
        positionMs: Long = 0L,
        trackLengthMs: Long = 0L,
        aggregateBufferedMs: Long = 0L,
        minBufferMs: Long = 0L,
        maxBufferMs: Long = 0L,
        stepMs: Long = 0L,
        holdMs: Long = 0L,
    ): Long? {
        if (!isActive) return null
        return nativeEvaluate(
            forcedPhase,
            positionMs,
            trackLengthMs,
            aggregateBufferedMs,
            minBufferMs,
            maxBufferMs,
            stepMs,
            holdMs,
        )
    }

    @JvmStatic
    private external fun nativeEvaluate(
        forcedPhase: Int,
        positionMs: Long,
        trackLengthMs: Long,
        aggregateBufferedMs: Long,
        minBufferMs: Long,
        maxBufferMs: Long,
        stepMs: Long,
        holdMs: Long,
    ): Long
}
