package app.pelsaren

import java.io.File

/** The debug-mode preview shared across sessions: the frame directory and lease last shown. */
object SharedPreview {
    @JvmStatic @Volatile var current: Pair<File, ActivationState>? = null

    @JvmStatic
    fun clear() {
        current = null
    }
}
