/*
 * Wraps a native chatter state machine that is reached through a Long handle. Each call passes the
 * handle, the session id and event data to a native function whose LongArray result
 * ItemParser.parseEntry turns into a Transition2. All public methods are synchronized on the
 * instance and return null once the handle is zero. close() zeroes the field before destroying the
 * handle, so a call that runs after close never passes the old pointer. Instances come only from
 * create(), which checks a lazy probe first.
 */
package com.lorlenix.pelsaren.voicecore

import android.os.SystemClock
import androidx.annotation.Keep
import app.pelsaren.PlaybackEvent
import app.pelsaren.ItemParser
import app.pelsaren.NextAction
import app.pelsaren.Transition2
import app.pelsaren.VoiceCoreProbes

@Keep
class NativeChatterController private constructor(private var handle: Long) : AutoCloseable {

    @Synchronized
    fun beginRun(sessionId: Long, panicCut: Boolean): Transition2? {
        val ptr = handle
        if (ptr == 0L) return null
        return ItemParser.parseEntry(nativeBeginRun(ptr, sessionId, panicCut))
    }

    @Synchronized
    fun beginUnit(sessionId: Long, playSeq: Long): Transition2? {
        val ptr = handle
        if (ptr == 0L) return null
        return ItemParser.parseEntry(nativeBeginUnit(ptr, sessionId, playSeq))
    }

    /**
     * The defaults let callers send just the event and session, and nowMs is read at call time
     * from elapsedRealtime, a monotonic clock that does not jump when the wall clock changes.
     */
    @Synchronized
    fun apply(
        event: PlaybackEvent,
        sessionId: Long,
        doneFrame: Long = 0L,
        emittedFrame: Long = 0L,
        nextAction: NextAction = NextAction.NEXT,
        playSeq: Long = 0L,
        panicCut: Boolean = true,
        nowMs: Long = SystemClock.elapsedRealtime(),
    ): Transition2? {
        val ptr = handle
        if (ptr == 0L) return null
        return ItemParser.parseEntry(
            nativeApply(
                ptr,
                sessionId,
                event.code,
                nowMs,
                doneFrame,
                emittedFrame,
                nextAction.code,
                playSeq,
                panicCut,
            )
        )
    }

    @Synchronized
    override fun close() {
        // Clearing the handle first makes a second close() a no-op instead of a second
        // nativeDestroy on the same pointer.
        val ptr = handle
        handle = 0L
        if (ptr != 0L) nativeDestroy(ptr)
    }

    companion object {
        /**
         * The probe runs once, on first use, and create() then reuses the cached result.
         */
        private val isAvailable: Boolean by lazy(VoiceCoreProbes.chatter)

        /** A controller over a new native handle; null when the voice core is unavailable (the Java path runs). */
        @JvmStatic
        fun create(): NativeChatterController? =
            if (isAvailable) nativeCreate().takeIf { it != 0L }?.let { NativeChatterController(it) } else null

        @JvmStatic
        external fun nativeCreate(): Long

        @JvmStatic
        private external fun nativeDestroy(handle: Long)

        @JvmStatic
        private external fun nativeApply(
            handle: Long,
            sessionId: Long,
            eventCode: Int,
            nowMs: Long,
            doneFrame: Long,
            emittedFrame: Long,
            actionCode: Int,
            playSeq: Long,
            panicCut: Boolean,
        ): LongArray?

        @JvmStatic
        private external fun nativeBeginRun(handle: Long, sessionId: Long, panicCut: Boolean): LongArray?

        @JvmStatic
        private external fun nativeBeginUnit(handle: Long, sessionId: Long, playSeq: Long): LongArray?
    }
}
