package app.pelsaren

import kotlin.Unit

/** Where voice-listen trace lines go while tracing is on; null when off. */
object VoiceTrace {
    @JvmField
    @Volatile
    var sink: ((String) -> Unit)? = null
}
