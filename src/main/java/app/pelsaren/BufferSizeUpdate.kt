/*
 * Turns a requested buffer size into the size the native playback policy returns, with a local
 * fallback.
 */
package app.pelsaren

import com.lorlenix.pelsaren.voicecore.NativePlaybackBufferPolicy

import java.util.function.IntUnaryOperator

class BufferSizeUpdate(
    private val floor: Int,
    private val limit: Int,
) : IntUnaryOperator {
    override fun applyAsInt(value: Int): Int {
        // Used only when evaluate returns null: for example, value 300 becomes 420 when limit
        // exceeds floor.
        val effectiveFloor = if (limit > floor) maxOf(value, 420) else value
        val evaluated = NativePlaybackBufferPolicy.evaluate(
            7,
            value.toLong(),
            floor.toLong(),
            limit.toLong(),
            420,
        )
        return evaluated?.toInt() ?: effectiveFloor
    }
}
